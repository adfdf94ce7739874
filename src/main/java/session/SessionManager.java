/*
 * Every call forwards to one wrapped lock session manager built in the constructor. Its
 * preferences and editor are taken once and exposed as fields, so direct reads such as the
 * fingerprint check hit the same file. The two verification setters pick which flag to write from
 * the stored lock status, while the plain disable setters write their flag directly.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The main screens' view of the lock settings: the same "LOCKSCREEN" preferences as the lock session manager.
 */
public class SessionManager {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    private final com.example.doorappnew.utils.SessionManager session;

    public SessionManager(Context context) {
        session = new com.example.doorappnew.utils.SessionManager(context);
        preferences = session.getPref();
        editor = session.getEditor();
    }

    /** Empty when no password is set. */
    public String getSavedPassword() {
        return session.getPassword();
    }

    public void setPassword(String password) {
        session.setPassword(password);
    }

    /** 0 slider code, 1 PIN, 2 pattern. */
    public int getLockType() {
        return session.getLockPosition();
    }

    /** The chosen door background (a drawable id), 0 when none was chosen. */
    public int getBackgroundId() {
        return session.getTheme();
    }

    public boolean isSoundEnabled() {
        return session.getSoundStatus();
    }

    public boolean isLockEnabled() {
        return session.getLockStatus();
    }

    public void setLockEnabled(boolean enabled) {
        session.setLockStatus(enabled);
    }

    /** A PIN was checked: the dashboard then says whether the lock, as just saved, is on or off. */
    public void setPasswordVerified(boolean verified) {
        if (session.getLockStatus()) {
            session.setPinEnable(verified);
        } else {
            session.setPinDisable(verified);
        }
    }

    /** A pattern (or slider code) was checked: the dashboard then says whether the lock is on or off. */
    public void setPatternLock(boolean checked) {
        if (session.getLockStatus()) {
            session.setPatternEnable(checked);
        } else {
            session.setPatternDisable(checked);
        }
    }

    public void setPinDisabled(boolean disabled) {
        session.setPinDisable(disabled);
    }

    public void setPatternDisabled(boolean disabled) {
        session.setPatternDisable(disabled);
    }

    /**
     * True once any fingerprint status has been written, which lets callers tell a stored false
     * from a value that was never set.
     */
    public boolean hasFingerprintSetting() {
        return preferences.contains("FINGERPRINT_STATUS");
    }

    public boolean isFingerprintOn() {
        return session.getFingerprintStatus();
    }

    public void setFingerprintOn(boolean on) {
        session.setFingerprintStatus(on);
    }
}
