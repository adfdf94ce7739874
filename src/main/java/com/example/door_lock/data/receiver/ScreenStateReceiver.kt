package com.example.door_lock.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import utils.LockStateChecker

/** When the screen goes off with the door lock on, the lock screen is put up for the next time it comes on. */
class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF && LockStateChecker.isEnabled(context)) {
            context.startActivity(Intent(context, LockerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
