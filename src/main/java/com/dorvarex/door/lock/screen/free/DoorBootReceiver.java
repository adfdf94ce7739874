/*
 * Restarts the lock components whenever this receiver fires. If "isActivate" in lock_prefs is
 * true, it starts ScreenLockService and opens LockerActivity. It always starts LoadAppListService.
 * It starts AppLockService only when the SpUtil flag checked below is set.
 */
package com.dorvarex.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.door_lock.presentation.activities.locker_activity.LockerActivity;
import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;
import com.dorvarex.door.lock.screen.free.service.AppLockService;
import com.example.door_lock.data.service.ScreenLockService;
import com.dorvarex.door.lock.screen.free.service.LoadAppListService;

public class DoorBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sp = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

        if (sp.getBoolean("isActivate", false)) {

            context.startService(new Intent(context, ScreenLockService.class));

            Intent i1 = new Intent(context, LockerActivity.class);
            // A BroadcastReceiver context is not an activity, so the new activity needs its own
            // task.
            i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i1);
        }

        context.startService(new Intent(context, LoadAppListService.class));

        if (SpUtil.getInstance().getBoolean("myFuckingLockCheck", false)) {
            context.startService(new Intent(context, AppLockService.class));
        }

    }
}
