/*
 * Configures the app's process at startup: it sets AppLovin and Facebook ad privacy options from
 * the SIM country, starts AppLovin, creates the foreground-service notification channel, and
 * starts an in-app review request when AdManager holds none. Activity lifecycle callbacks record
 * the last started activity in currentActivity, skipping updates while AppState.isShowingAd is
 * true. A ProcessLifecycleOwner observer reads that field on each foreground event and launches
 * ResumeActivity when AppState's resume ad is fresh enough. currentActivity is the only state
 * shared between the two paths, so no resume ad opens until some activity has started.
 */
package com.example.door_lock

import ads.AdManager
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import androidx.multidex.MultiDex
import android.telephony.TelephonyManager
import android.util.Log
import common.AppConfig
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.InitCallbacks
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.example.door_lock.presentation.activities.ResumeActivity
import com.example.doorappnew.utils.LockApplication
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import com.facebook.ads.AdSettings
import com.safedk.android.internal.DexBridge
import executors.MainThreadExecutor
import java.util.Date
import review.ReviewManager
import reviewflow.ReviewCallback
import reviewflow.ReviewRequest
import reviewflow.ReviewInfoListener
import sinks.ResultSink
import state.AppState
import tasks.ReviewInfoTask

/**
 * One object serves as both the activity callback receiver and the process lifecycle observer;
 * both are registered in onCreate.
 */
class MyApplication : LockApplication(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    companion object {
        const val DEFAULT_STATE = 0

    }

    /**
     * JvmField exposes this as a plain public field; it stays null until the first activity start
     * that happens while no ad is showing.
     */
    @JvmField
    var currentActivity: Activity? = null


    override fun onCreate() {
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()

        // Without these two registrations, onActivityStarted and onMoveToForeground would never
        // run.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = telephonyManager.simCountryIso
        AppLovinSdk.getInstance(this).settings.setTestDeviceAdvertisingIds(
            listOf("00000000-0000-0000-0000-000000000000")
        )
        // Starts with empty processing options; only the US branch below replaces them.
        AdSettings.setDataProcessingOptions(arrayOf<String>())

        // Set before initializeSdk so MAX mediation is already in place when initialization runs.
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX)
        // For example, "US" or "us" turns do-not-sell on and sets the limited options, while "gb"
        // turns it off and keeps the empty options.
        if (countryCode.equals("us", ignoreCase = true)) {
            AppLovinPrivacySettings.setDoNotSell(true, this)
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 1, 1000)
        } else {
            AppLovinPrivacySettings.setDoNotSell(false, this)
        }
        // Runs after every privacy setting above, so initialization sees them.
        AppLovinSdk.initializeSdk(this, InitCallbacks(this, 2))

        // Notification channel for the foreground service

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A foreground service's notification must use this channel id; recreating an existing
            // channel does not reset the importance the user chose.
            val serviceChannel = NotificationChannel(
                "DoorLockForegroundService",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_HIGH
            )

            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }

        // An empty builder replaces any VM policy set earlier, so no VM checks stay active.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())


        // Request the in-app review flow ahead of time
        if (AdManager.reviewManager == null || AdManager.reviewInfo == null) {

            // Set the component state of the Play Core dialog wrapper activity

            packageManager.setComponentEnabledSetting(
                ComponentName(packageName,
                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)


            // Falls back to the Application itself if applicationContext is null.
            val context = applicationContext ?: this
            // Stored in AdManager so the wrapped manager can be reached outside this method.
            val sink = ResultSink(ReviewManager(context))
            AdManager.reviewManager = sink
            val manager = sink.delegate
            ReviewManager.logger.log(Log.INFO, "requestInAppReview (%s)", arrayOf<Any?>(manager.packageName))
            val request = ReviewRequest()
            manager.serviceConnection.execute(ReviewInfoTask(manager, request, request, 2))

            // If the request has no task, no listener is attached.
            val task = request.task
            if (task != null) {
                // The callback runs on the main thread, and notifyListeners is called after the
                // add so the queue includes it.
                task.listenerQueue.add(ReviewCallback(ReviewInfoListener.listener, MainThreadExecutor.instance))
                task.notifyListeners()
            }
        }
    }



    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Activities started while an ad is showing are not recorded, so currentActivity keeps the
        // last non-ad screen.
        if (!AppState.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * The process lifecycle sends ON_START when the app enters the foreground, including first
     * launch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Resume ad opens only outside the locker screen, with a loaded ad under 4 hours old (4 *
        // 60 * 60 * 1000 = 14,400,000 ms) and AppConfig.splashShowing false; it needs a started activity seen first.
        if (currentActivity != null && currentActivity !is LockerActivity && AppState.resumeAd != null && Date().time - AppState.loadTime < 4 * 60 * 60 * 1000 && !AppConfig.splashShowing) {
            val intent =
                Intent(this, ResumeActivity::class.java)
            // Needed because startActivity is called from the Application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Called after super.attachBaseContext so the base context exists before secondary dex
        // files load.
        MultiDex.install(this)
    }

}
