/*
 * Restarts the background lock services when this receiver fires. ScreenLockService starts when
 * "isActivate" in lock_prefs is true, and AppLockService starts when the SpUtil flag is set.
 * Unlike DoorBootReceiver, it opens no activity and does not start LoadAppListService.
 */
package com.dorvarex.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;
import com.dorvarex.door.lock.screen.free.service.AppLockService;
import com.example.door_lock.data.service.ScreenLockService;

public class DoorServiceRestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences settings = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

        if (settings.getBoolean("isActivate", false)) {

            context.startService(new Intent(context, ScreenLockService.class));
        }

        if (SpUtil.getInstance().getBoolean("myFuckingLockCheck")) {

            // Through the receiver's context: AppLockFragment.getMainActivity() is null until the
            // settings screen is opened in this process.
            context.startService(new Intent(context, AppLockService.class));
        }
    }
}
