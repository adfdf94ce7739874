package com.dorvarex.door.lock.screen.free.applock.module.lock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;
import com.dorvarex.door.lock.screen.free.service.AppLockService;
import com.reginald.patternlockview.PatternLockView;

/**
 * Creates the app-lock gesture: drawn twice (4 dots or more), it is saved and the result is RESULT_OK.
 * Started with {@link #EXTRA_PACKAGE} (by AppLockService, for a locked app in front) it checks the
 * saved gesture instead and unlocks that app; Back then goes to the home screen.
 */
public class GestureCreateActivity extends Activity implements PatternLockView.CallBack {
    public static final String EXTRA_PACKAGE = "lock_package";
    public static final String KEY_GESTURE = "app_lock_gesture";
    private TextView hint;
    private String first, lockedApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockedApp = getIntent().getStringExtra(EXTRA_PACKAGE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF263238);
        hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setText(lockedApp == null ? R.string.applock_draw_gesture : R.string.applock_draw_to_unlock);
        PatternLockView pattern = new PatternLockView(this);
        pattern.setCallBack(this);
        // The app lock page's "hide the pattern line" applies when a locked app asks for the gesture.
        pattern.setLineVisible(lockedApp == null || !SpUtil.getInstance().getBoolean("lock_is_hide_line"));
        root.addView(hint);
        root.addView(pattern, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public int onFinish(PatternLockView.Password password) {
        String drawn = password.string;
        if (lockedApp != null) {
            if (!drawn.equals(SpUtil.getInstance().getString(KEY_GESTURE, null))) {
                return wrong(R.string.applock_wrong_gesture);
            }
            AppLockService.unlock(lockedApp);
            finish();
        } else if (drawn.length() < 4) {
            return wrong(R.string.applock_gesture_short);
        } else if (first == null) {
            first = drawn;
            hint.setText(R.string.applock_draw_again);
        } else if (!first.equals(drawn)) {
            first = null;
            return wrong(R.string.applock_gesture_mismatch);
        } else {
            SpUtil.getInstance().putString(KEY_GESTURE, drawn);
            AppOpsManager ops = getSystemService(AppOpsManager.class);
            if (ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)); // AppLockService sees the apps in front through it
            }
            setResult(RESULT_OK);
            finish();
        }
        return PatternLockView.CODE_PASSWORD_CORRECT;
    }

    private int wrong(int message) {
        hint.setText(message);
        return PatternLockView.CODE_PASSWORD_ERROR;
    }

    @Override
    public void onBackPressed() {
        if (lockedApp != null) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        super.onBackPressed();
    }
}
