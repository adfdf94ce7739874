package com.dorvarex.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;
import com.dorvarex.door.lock.screen.free.fragments.AppLockFragment;
import com.dorvarex.door.lock.screen.free.service.AppLockService;
import com.dorvarex.door.lock.screen.free.service.DoorLockService;

public class DoorServiceRestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences settings = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

        // The lock service restarts only when the lock is activated.
        if (settings.getBoolean("isActivate", false)) {

            context.startService(new Intent(context, DoorLockService.class));
        }

        if (SpUtil.getInstance().getBoolean("myFuckingLockCheck")) {

            // The app-lock service is started through the activity returned by
            // AppLockFragment.getMainActivity(), not the receiver's context.
            AppLockFragment.getMainActivity().startService(new Intent(AppLockFragment.getMainActivity(), AppLockService.class));
        }
    }
}
