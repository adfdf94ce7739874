/*
 * Sets up app-wide state when the process starts. onCreate stores the instance, opens the default
 * SharedPreferences, records a persistent "appIsInstance" flag, sets a StrictMode VM policy and
 * starts the Audience Network and Google Mobile Ads SDKs. The companion fields are static, so
 * other code reads sharedPreferences and appIsInstance only after onCreate has set them.
 */
package com.example.doorappnew.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.StrictMode
import android.preference.PreferenceManager
import android.util.Log
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

open class LockApplication : Application() {
    private lateinit var context: Context
    val appContext: Context
        get() = context

    companion object {
        var sharedPreferences: SharedPreferences? = null
        var appIsInstance = false
        private var application: LockApplication? = null

        @JvmStatic
        fun getInstance(): LockApplication {
            // Once onCreate has run, application holds the running instance, and that instance is
            // returned here.
            if (application == null) {
                application = LockApplication()
            }
            return application!!
        }
    }

    /**
     * base is used when present, otherwise applicationContext. appContext returns this value, so
     * it is only valid after this callback.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        if (base == null) {
            context = applicationContext
        } else {
            context = base
        }
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // After these two steps appIsInstance is always true. The flag is written to preferences
        // only when it was not already stored, as on a first run.
        if (sharedPreferences!!.getBoolean("appIsInstance", false)) {
            appIsInstance = true
        }
        if (!appIsInstance) {
            appIsInstance = true
            sharedPreferences!!.edit().putBoolean("appIsInstance", true).apply()
        }

        // An empty builder sets a VM policy that has no detections or penalties, and it replaces
        // any policy set earlier.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        AudienceNetworkAds.initialize(this)

        // Initialization runs asynchronously, and the listener only logs once it finishes.
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus?) {
                Log.e("INITTTT", "Done")
            }
        })
    }

}
