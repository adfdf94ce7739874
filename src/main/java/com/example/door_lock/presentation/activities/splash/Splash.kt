/*
 * Shows the splash animation while deciding when to open the language selector. With no Wi-Fi or
 * mobile connection, or for a premium user, it simply waits two seconds. Otherwise it starts a
 * Remote Config fetch and a consent update side by side; each one, however it ends, sets its own
 * flag and calls a shared gate that navigates once both flags are set. The AppConfig splash flag
 * is set in create, start and resume and cleared in pause, and a stored rating counter is advanced
 * on each create.
 */
package com.example.door_lock.presentation.activities.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import com.example.door_lock.presentation.activities.LanguageSelector
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dorvarex.door.lock.screen.free.R
import com.newgpsfcm.customnotification.services.FcmFireBaseID
import state.AppState
import storage.PreferencesStore

class Splash : AppCompatActivity() {

    private lateinit var slideUpAnimation: Animation
    private lateinit var slideLeftAnimation: Animation
    private lateinit var slideRightFullAnimation: Animation

    private var navigationDone = false
    /**
     * Set by the fetch's complete listener, which runs after a failed fetch as well as a
     * successful one.
     */
    private var fetchCompleted = false
    /**
     * Set on each of the three consent endings: form loaded, form load failed, or info update
     * failed.
     */
    private var consentChecked = false

    private lateinit var consentInformation: ConsentInformation

    @SuppressLint("ResourceType", "VisibleForTests")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Called before setContentView, so the layout is inflated after the language is applied.
        AppConfig.applyLanguage(this)

        setContentView(R.layout.activity_splash)

        AppConfig.splashShowing = true
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo

        // Only Wi-Fi and mobile count as online. Any other network type, or no active network,
        // takes the two-second timer at the else branch.
        if (networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)) {


            if ((AppConfig.preferences() as PreferencesStore).isPremium()) {
                // Premium users skip both the fetch and the consent check, so the gate's flags are
                // never set here and only the timer navigates.
                Handler().postDelayed(this::openLanguageSelector, 2000)


            } else {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build()
                remoteConfig.setConfigSettingsAsync(configSettings)
                // The task's result is not read: success and failure both count as completed.
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener {
                        fetchCompleted = true
                        openLanguageSelectorWhenReady()
                    }

                FcmFireBaseID.getToken()

                // getting consent for google admob
                val debugSettings =
                    ConsentDebugSettings.Builder(this)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId("64C41D29E02ECDDBB2EE9FBA3F6906AC")
                        .build()

                val params =
                    ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build()


                consentInformation =
                    UserMessagingPlatform.getConsentInformation(this)

                // The success callback only means the consent info was refreshed. The flag is set
                // inside the form-load callbacks nested in it.
                consentInformation.requestConsentInfoUpdate(
                    this, params,
                    {
                        UserMessagingPlatform.loadConsentForm(this, { consentForm ->

                            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                val editor = getSharedPreferences(
                                    "MyPrefs",
                                    Context.MODE_PRIVATE
                                ).edit()
                                editor.putBoolean("isEUUser", true)
                                editor.apply()
                            } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {

                                // The dismiss callback is empty, and the gate is called right
                                // after show returns. Navigation can therefore happen while the
                                // form is still on screen, without waiting for it to be dismissed.
                                consentForm.show(this) { }
                                val editor = getSharedPreferences(
                                    "MyPrefs",
                                    Context.MODE_PRIVATE
                                ).edit()
                                editor.putBoolean("isEUUser", true)
                                editor.apply()
                            } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                                val editor = getSharedPreferences(
                                    "MyPrefs",
                                    Context.MODE_PRIVATE
                                ).edit()
                                editor.putBoolean("isEUUser", false)
                                editor.apply()
                            }
                            consentChecked = true
                            openLanguageSelectorWhenReady()
                        }, {
                            // No form to load (or it failed): the check is over all the same.
                            consentChecked = true
                            openLanguageSelectorWhenReady()
                        })
                    },
                    {
                        // The consent update failed, e.g. with no network: the check is over.
                        consentChecked = true
                        openLanguageSelectorWhenReady()
                    }
                )
            }

        } else {
            Handler().postDelayed(this::openLanguageSelector, 2000)
        }
        // Reset on every create, whichever path was taken above.
        AppState.counter = 0

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideRightFullAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_full)
        AnimationUtils.loadAnimation(this, R.anim.slide_right_half)
        slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left)
        AnimationUtils.loadAnimation(this, R.anim.slide_bottom)

        // The app name and slogan start hidden. They are made visible and slid in only when the
        // icon's slide-up ends, through the listener below.
        findViewById<ImageView>(R.id.iconApp)?.startAnimation(slideUpAnimation)
        findViewById<TextView>(R.id.app_name)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.slogan)?.visibility = View.INVISIBLE

        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<TextView>(R.id.app_name)?.apply {
                    visibility = View.VISIBLE
                    startAnimation(slideLeftAnimation)
                }
                findViewById<TextView>(R.id.slogan)?.apply {
                    visibility = View.VISIBLE
                    startAnimation(slideRightFullAnimation)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // Advances the counter only from 0 to 1 and from 1 to 2; any other value is left as is.
        // Over launches starting from 0, the values go 0→1, then 1→2, and then stay at 2.
        if ((AppConfig.preferences() as PreferencesStore).getInt("rating_num") == 0) {
            (AppConfig.preferences() as PreferencesStore).putInt("rating_num", 1)
        } else if ((AppConfig.preferences() as PreferencesStore).getInt("rating_num") == 1) {
            (AppConfig.preferences() as PreferencesStore).putInt("rating_num", (AppConfig.preferences() as PreferencesStore).getInt("rating_num") + 1)
        }
    }

    // Runs once both the config fetch and the consent check have ended, whichever ends last;
    // navigationDone keeps the selector from being opened twice.
    private fun openLanguageSelectorWhenReady() {
        if (fetchCompleted && consentChecked && !navigationDone) {
            navigationDone = true
            openLanguageSelector()
        }
    }

    /**
     * Shared by the two-second timer paths and the gate. finish removes the splash, so pressing
     * back from the selector does not return to it.
     */
    private fun openLanguageSelector() {
        startActivity(Intent(this, LanguageSelector::class.java))
        finish()
    }

    override fun onPause() {
        super.onPause()
        // AppConfig.splashShowing is true only between onStart or onResume (or onCreate) and onPause.
        AppConfig.splashShowing = false
    }

    override fun onStart() {
        super.onStart()
        // Set again before the process's ON_START reaches MyApplication (it follows onStart), so returning
        // to the splash from the background opens no resume ad over it.
        AppConfig.splashShowing = true
    }

    override fun onResume() {
        super.onResume()
        // Sets the flag again after onPause cleared it, covering the case where the activity is
        // paused and then resumed without being stopped.
        AppConfig.splashShowing = true
    }

    companion object {
        const val initialValue = 0
    }
}
