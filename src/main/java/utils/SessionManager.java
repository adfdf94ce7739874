package utils;

import android.content.Context;

/** The lock screen's and password screens' view of the "LOCKSCREEN" preferences. */
public class SessionManager extends session.SessionManager {

    public SessionManager(Context context) {
        super(context);
    }

    /** Empty when no password is set. */
    public String getPassword() {
        return session.getPassword();
    }

    public String getStoredPin() {
        return session.getPassword();
    }

    /** 0 slider code, 1 PIN, 2 pattern. */
    public int getLockType() {
        return session.getLockPosition();
    }

    public int getLockMode() {
        return session.getLockPosition();
    }

    /** The chosen door background (a drawable id), 0 when none was chosen. */
    public int getBackgroundIndex() {
        return session.getTheme();
    }

    public boolean isSoundEnabled() {
        return session.getSoundStatus();
    }

    public boolean isFingerprintEnabled() {
        return session.getFingerprintStatus();
    }
}
