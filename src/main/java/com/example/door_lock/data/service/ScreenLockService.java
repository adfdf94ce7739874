/*
 * Runs a long-lived started service that listens for screen-off and screen-on broadcasts. On API
 * 26 and later, onCreate first puts the service in the foreground with a notification whose tap
 * opens Splash. It then builds the filter, registers a ScreenStateReceiver, and publishes the
 * instance, receiver, filter and a registered flag in static fields that other code can reach.
 * onStartCommand asks the system to recreate the service after it is killed. onDestroy either
 * unregisters the receiver or sends a RestartLockService broadcast to this package.
 */
package com.example.door_lock.data.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;


import com.example.door_lock.data.receiver.ScreenStateReceiver;
import com.example.door_lock.presentation.activities.splash.Splash;
import com.dorvarex.door.lock.screen.free.R;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenLockService extends Service {

    public static ScreenLockService instance;
    public static ScreenStateReceiver screenReceiver;
    public static IntentFilter screenFilter;
    public static boolean isRegistered = false;
    public static final Companion Companion = new Companion();

    @Override
    public final IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return null;
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate() {
        super.onCreate();
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 26 and later a service started with startForegroundService must call
        // startForeground soon after starting, or the system stops the app.
        if (sdkInt >= 26) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");

            // Inside this branch sdkInt is at least 26, so the ternary always takes the
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT side.
            PendingIntent contentIntent = PendingIntent.getActivity(applicationContext, 0, new Intent(applicationContext, Splash.class), sdkInt >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

            // On API 26 and later the notification is shown only if a channel with this id has
            // been created.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "DoorLockForegroundService");
            builder.setContentTitle(applicationContext.getString(R.string.app_name));
            builder.setTicker(applicationContext.getString(R.string.app_name));
            builder.setContentText("Device is protected with Door Lock");
            builder.setSmallIcon(R.drawable.ic_lock_icon_notification);
            builder.setContentIntent(contentIntent);
            builder.setColorized(true);

            Notification notification = builder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "Builder(context, CHANNEL…rue)\n            .build()");
            startForeground(111, notification);
        }
        instance = this;
        screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        IntentFilter intentFilter = screenFilter;
        if (intentFilter != null) {
            intentFilter.addAction("android.intent.action.SCREEN_ON");
        }
        screenReceiver = new ScreenStateReceiver();
        // The receiver is registered on the service's context, so it gets broadcasts only while
        // the service is alive. SCREEN_ON and SCREEN_OFF reach only receivers registered at
        // runtime like this one.
        registerReceiver(screenReceiver, screenFilter);
        isRegistered = true;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after its process is killed. It may
        // then call onStartCommand with a null intent, which this method ignores.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch prints the exception instead of letting onDestroy crash.
        try {
            if (isRegistered) {
                unregisterReceiver(screenReceiver);
                Log.e("CALL", "UNREGISTERED");
            } else {
                Log.e("CALL", "REGISTER CALL");
                // setPackage limits delivery of the restart broadcast to receivers inside this
                // app.
                sendBroadcast(new Intent("RestartLockService").setPackage(getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
    }
}
