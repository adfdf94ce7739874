/*
 * One method, enter, takes the code from either the sliders' button or the pattern view. It
 * branches on whether protection is being turned off and on whether a first entry is waiting.
 * Setting a password needs two equal entries; turning it off needs one entry equal to the
 * session's saved password. Success updates lock_prefs and the session, sets RESULT_OK and closes
 * the screen. The pattern view learns whether an entry was accepted from onFinish's return value.
 */
package com.dorvarex.door.lock.screen.free.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvarex.door.lock.screen.free.R;
import com.reginald.patternlockview.PatternLockView;

import session.SessionManager;

/**
 * Sets the password for the lock type chosen in the settings ("which" = "1st": draw or slide it, then again to
 * confirm), or checks it to turn protection off ("disable"). It tells the settings through lock_prefs (isPassword,
 * fuckingLockTypeCheck), and keeps the lock screen's session (PASSWORD, LOCK_SELECTED_POSITION 0 sliders / 2 pattern,
 * LOCK_STATUS) in step, so the lock screen opens with what was set here. Uses the main version's set-password
 * screen: the four sliders (0-9 each) or the pattern.
 */
public class DoorResetPasswordActivity extends AppCompatActivity implements PatternLockView.CallBack {
    private SharedPreferences prefs;
    private SessionManager session;
    /**
     * disable is fixed by the intent. pattern picks which input is shown and, when setting, which
     * lock type is saved.
     */
    private boolean disable, pattern;
    /** The new password entered once, waiting for its confirmation. */
    private String first;
    private TextView label;
    private SeekBar[] bars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
        session = new SessionManager(this);
        disable = "disable".equals(getIntent().getStringExtra("which"));
        // Turning off checks the password the lock screen uses (a PIN set elsewhere is four digits, so the
        // sliders take it too); setting uses the type picked in the settings grid (0 dots, 1 pattern).
        pattern = disable ? session.getLockType() == 2 : prefs.getInt("lockSelectedPosition", 0) == 1;
        label = findViewById(R.id.tv_label);
        bars = new SeekBar[]{findViewById(R.id.firstSeekBar), findViewById(R.id.secondSeekBar),
                findViewById(R.id.thirldSeekBar), findViewById(R.id.fourSeekBar)};
        // The activity itself receives drawn patterns, so each one arrives in onFinish.
        PatternLockView patternView = findViewById(R.id.connect);
        patternView.setCallBack(this);
        // Only one input is visible at a time, so enter only sees codes of the chosen kind.
        patternView.setVisibility(pattern ? View.VISIBLE : View.GONE);
        findViewById(R.id.relativeLayout1).setVisibility(pattern ? View.GONE : View.VISIBLE);
        label.setText(disable ? (pattern ? R.string.draw_old_pattern : R.string.draw_pattern)
                : (pattern ? R.string.draw_new_pattern : R.string.place_dots));
    }

    /** The sliders' confirm button: the four positions read top to bottom are the code. */
    public void confirmClick(View view) {
        // Each slider adds its position as a digit, so sliders at 3, 0, 7 and 1 give the code
        // 3071. Each slider is reset to 0 after it is read, ready for the next entry.
        StringBuilder code = new StringBuilder();
        for (SeekBar bar : bars) {
            code.append(bar.getProgress());
            bar.setProgress(0);
        }
        enter(code.toString());
    }

    @Override
    public int onFinish(PatternLockView.Password password) {
        // A first entry also counts as correct here, because enter returns true while it waits for
        // the confirmation.
        return enter(password.string) ? PatternLockView.CODE_PASSWORD_CORRECT : PatternLockView.CODE_PASSWORD_ERROR;
    }

    private boolean enter(String code) {
        if (disable) {
            if (!code.equals(session.getSavedPassword())) {
                return wrong();
            }
            // The session's password and lock flag are cleared as well, so the lock screen stops
            // asking.
            prefs.edit().putBoolean("isPassword", false).commit();
            session.setPassword("");
            session.setLockEnabled(false);
        } else if (first == null) {
            // The first entry is held only in this field, so leaving or recreating the screen
            // discards it.
            first = code;
            label.setText(R.string.confirm_pattern);
            return true;
        } else if (!first.equals(code)) {
            return wrong();
        } else {
            // Written with commit, synchronously, so the settings see the new state once this
            // screen finishes.
            prefs.edit().putBoolean("isPassword", true)
                    .putString("fuckingLockTypeCheck", pattern ? "patternlock" : "dotslock").commit();
            // Writes 2 for a pattern and 0 for sliders. This is the value onCreate reads back
            // through getLockType when protection is later turned off.
            session.editor.putInt("LOCK_SELECTED_POSITION", pattern ? 2 : 0).commit();
            session.setPassword(code);
            session.setLockEnabled(true);
        }
        // Only successful paths reach this point. A wrong entry returns early and keeps the screen
        // open.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    /** A wrong password, or a confirmation unlike the first entry (which stays: only the confirmation is redone). */
    private boolean wrong() {
        label.setText(R.string.wrong_redraw_pattern);
        return false;
    }
}
