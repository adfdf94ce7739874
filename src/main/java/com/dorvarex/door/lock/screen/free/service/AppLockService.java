package com.dorvarex.door.lock.screen.free.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.applock.module.lock.GestureCreateActivity;
import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;

/**
 * Watches which app is in front (UsageStatsManager, twice a second). A locked app (SpUtil "locked_apps")
 * coming to the front opens GestureCreateActivity to check the saved gesture. An app opened with it
 * stays open until it has been out of the front for the chosen lock time ("lock_apart_milliseconds").
 */
public class AppLockService extends Service implements Runnable {
    private static String unlocked;
    private static long leftAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String front, asked;

    public static void unlock(String app) {
        unlocked = app;
        leftAt = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) { // the channel is MyApplication's
            startForeground(112, new NotificationCompat.Builder(this, "DoorLockForegroundService")
                    .setContentTitle(getString(R.string.app_name)).setContentText("App lock is on")
                    .setSmallIcon(R.drawable.ic_lock_icon_notification).build());
        }
        handler.post(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        UsageEvents events = getSystemService(UsageStatsManager.class).queryEvents(now - 10000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        handler.postDelayed(this, 500);
        if (front == null || front.equals(getPackageName())) {
            return; // nothing seen yet, or the gesture screen itself
        }
        if (front.equals(unlocked)) {
            leftAt = 0;
        } else if (unlocked != null && leftAt == 0) {
            leftAt = now;
        }
        if (unlocked != null && leftAt != 0 && now - leftAt >= SpUtil.getInstance().getLong("lock_apart_milliseconds", 0)) {
            unlocked = null;
        }
        if (front.equals(unlocked) || !SpUtil.getInstance().getStringSet("locked_apps").contains(front)) {
            asked = null;
        } else if (!front.equals(asked)) {
            asked = front;
            startActivity(new Intent(this, GestureCreateActivity.class)
                    .putExtra(GestureCreateActivity.EXTRA_PACKAGE, front).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
