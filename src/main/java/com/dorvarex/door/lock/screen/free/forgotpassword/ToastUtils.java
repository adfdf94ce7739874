/*
 * Shows short toasts centred on screen, built on the application instance rather than an Activity.
 * They can come from literal text or from a string resource id, so they work from any caller.
 */
package com.dorvarex.door.lock.screen.free.forgotpassword;

import android.view.Gravity;
import android.widget.Toast;

import com.example.doorappnew.utils.LockApplication;

public class ToastUtils {
    public static void showToast(CharSequence msg) {
        Toast tost = Toast.makeText(LockApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        tost.setGravity(Gravity.CENTER,0,0);
        tost.show();
    }

    public static void showToast(int resId) {
        Toast tost = Toast.makeText(LockApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        tost.setGravity(Gravity.CENTER,0,0);
        tost.show();
    }
}
