/*
 * Shows a launch screen that animates the icon, app name and slogan, then reveals a Next button
 * that moves on to Permissions_Activity through a splash interstitial call. Every resume starts a
 * 7-second fallback held in handler and runnable. With a connection, a resume also fetches remote
 * ad ids into PowerPreference and, on a first launch, loads ads once that fetch finishes; later
 * launches load ads straight from setupComponents. A native ad result that arrives before the
 * fallback cancels it, may fill and expand the top panel, and shows Next 1.5 seconds later.
 * isNextButtonShown stops a late ad result from acting after the fallback has shown Next.
 */
package com.example.doorappnew.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation

import androidx.appcompat.app.AppCompatActivity

import com.example.doorappnew.R
import com.example.doorappnew.interfaces.SplashNativeLoadingListener
import com.example.doorappnew.utils.AppConstants
import com.example.translator.ads_services.InnerAds
import com.example.translator.ads_services.Splash_Ads
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.newgpsfcm.customnotification.services.FcmFireBaseID
import com.preference.PowerPreference
import kotlinx.android.synthetic.main.activity_splash.*

class Splash : AppCompatActivity() {
    // Holds the single pending fallback posted by startTimer so that Next clicks and ad results
    // can cancel it; both are null until the first onResume.
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    // Set true only by the 7-second fallback and reset on a resume that has a connection; while it
    // is true, native ad results are ignored.
    private var isNextButtonShown = false
    // Loaded in setupComponents before setClickListeners uses them, so reading any of these
    // earlier throws for an uninitialised lateinit property.
    lateinit var slideUpAnim: Animation
    lateinit var slideDown: Animation
    lateinit var slideLeft: Animation
    lateinit var slideRight: Animation
    lateinit var slideRightFull: Animation


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView adds content, so these
        // calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        setupComponents()
    }

    private fun setupComponents() {
        // Resets the shared AppConstants.selectedCategory to 0 each time this screen is created.
        AppConstants.selectedCategory = 0
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideRightFull = AnimationUtils.loadAnimation(this, R.anim.slide_right_full)
        slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right_half)
        slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left)
        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_bottom)
        icon.startAnimation(slideUpAnim)
        // INVISIBLE keeps the space for name and slogan until the slide-up ends, while GONE
        // removes Next and the top panel from the layout entirely.
        app_name.visibility = View.INVISIBLE
        slogan.visibility = View.INVISIBLE
        prog.visibility = View.VISIBLE
        next.visibility = View.GONE
        top.visibility = View.GONE
        // The default of true means a fresh install skips this early load and waits for the remote
        // config callback, which stores the ids before it loads ads.
        val isFirstTime = PowerPreference.getDefaultFile().getBoolean("isFirstTime", true)
        if (!isFirstTime) {
            loadAds()
        }
        setClickListeners()
    }

    private fun setClickListeners() {
        // Chains the intro: when the icon's slide-up ends, the name and slogan become visible and
        // slide in from opposite sides.
        slideUpAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                app_name.visibility = View.VISIBLE
                slogan.visibility = View.VISIBLE
                app_name.startAnimation(slideRightFull)
                slogan.startAnimation(slideLeft)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancels the pending fallback so it cannot change views after navigation has
                // started.
                if (handler != null && runnable != null) {
                    handler!!.removeCallbacks(runnable!!)
                }
                // Navigation to Permissions_Activity is handed to Splash_Ads together with the
                // intent built here.
                Splash_Ads.getInstance().showAdmobSplashInterstitial(
                    this@Splash,
                    this@Splash,
                    Intent(this@Splash, Permissions_Activity::class.java)
                )
            }
        })
    }

    // Measures v at its parent's exact width with unbounded height to find its natural height,
    // then grows it from 1 px to that height; the parent must be a View that has already been laid
    // out.
    fun expand(v: View) {


        v.measure(
            View.MeasureSpec.makeMeasureSpec(
                (v.parent as View).width, View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
        )
        // targetHeight also sets the duration below, e.g. 300 px at density 2.0 gives 300 / 2.0 =
        // 150 ms.
        val targetHeight = v.measuredHeight

        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val expandAnimation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                super.applyTransformation(interpolatedTime, t)
                // At interpolatedTime 0.5 and targetHeight 300 the height is 150; the final frame
                // switches to WRAP_CONTENT so the view can resize later with its content.
                v.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            // Returning true tells the framework that this animation changes the view's bounds.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }


        // Expansion speed of 1dp/ms
        expandAnimation.duration = (targetHeight / v.context.resources.displayMetrics.density).toInt()
            .toLong()
        v.startAnimation(expandAnimation)
    }

    private fun setupRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A one-second minimum interval lets nearly every resume trigger a real fetch.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.config_file)
        // The listener is tied to this activity, so it is removed if the activity stops before the
        // fetch completes.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    mFirebaseRemoteConfig.activate()
                    val config = FirebaseRemoteConfig.getInstance()
                    config.activate()
                    mFirebaseRemoteConfig.activate()
                        val door_adm_interstitial =
                            mFirebaseRemoteConfig.getString("door_adm_interstitial")
                        val door_adm_native =
                            mFirebaseRemoteConfig.getString("door_adm_native")
                        val door_adm_banner =
                            mFirebaseRemoteConfig.getString("door_adm_banner")
                        val door_fb_interstitial =
                            mFirebaseRemoteConfig.getString("door_fb_interstitial")
                        val door_fb_native =
                            mFirebaseRemoteConfig.getString("door_fb_native")
                        val door_fb_native_banner =
                            mFirebaseRemoteConfig.getString("door_fb_native_banner")
                        // Each id is stored only when its remote value is non-empty, so an empty
                        // value keeps whatever id was stored before.
                        if (door_adm_interstitial.length > 0) {
                            PowerPreference.getDefaultFile()
                                .putString("door_adm_interstitial", door_adm_interstitial)
                        }
                        if (door_adm_native.length > 0) {
                            PowerPreference.getDefaultFile()
                                .putString("door_adm_native", door_adm_native)
                        }
                        if (door_adm_banner.length > 0) {
                            PowerPreference.getDefaultFile()
                                .putString("door_adm_banner", door_adm_banner)
                        }
                        if (door_fb_interstitial.length > 0) {
                            PowerPreference.getDefaultFile()
                                .putString("door_fb_interstitial", door_fb_interstitial)
                        }
                        if (door_fb_native.length > 0) {
                            PowerPreference.getDefaultFile()
                                .putString("door_fb_native", door_fb_native)
                        }
                        if (door_fb_native_banner.length > 0) {
                            PowerPreference.getDefaultFile()
                                .putString(
                                    "door_fb_native_banner",
                                    door_fb_native_banner
                                )
                        }
                        // On the first launch ads load only here, after the ids are stored;
                        // clearing the flag makes later onCreate calls load ads directly.
                        val isFirstTime =
                            PowerPreference.getDefaultFile().getBoolean("isFirstTime", true)
                        if (isFirstTime) {
                            loadAds()
                            PowerPreference.getDefaultFile().putBoolean("isFirstTime", false)
                        }

                } else {
                    // On failure all six ids are overwritten with the bundled string resources,
                    // with no empty check.
                    PowerPreference.getDefaultFile().putString(
                        "door_adm_interstitial",
                        getString(R.string.door_adm_interstitial)
                    )
                    PowerPreference.getDefaultFile()
                        .putString("door_adm_native", getString(R.string.door_adm_native))
                    PowerPreference.getDefaultFile()
                        .putString("door_adm_banner", getString(R.string.door_adm_banner))
                    PowerPreference.getDefaultFile().putString(
                        "door_fb_interstitial",
                        getString(R.string.door_fb_interstitial)
                    )
                    PowerPreference.getDefaultFile()
                        .putString("door_fb_native", getString(R.string.door_fb_native))
                    PowerPreference.getDefaultFile().putString(
                        "door_fb_native_banner",
                        getString(R.string.door_fb_native_banner)
                    )
                    // Same first-launch step as on success, so ads still load once even when the
                    // fetch fails.
                    val isFirstTime =
                        PowerPreference.getDefaultFile().getBoolean("isFirstTime", true)
                    if (isFirstTime) {
                        loadAds()
                        PowerPreference.getDefaultFile().putBoolean("isFirstTime", false)
                    }
                }
            }
    }

    private fun loadAds() {
        // Starts the splash interstitial at once and the inner interstitial 500 ms later, then the
        // permission native ad and the splash native ad that reports back through the listener.
        Splash_Ads.getInstance().loadAdmobSplashInterstitial(this)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                InnerAds.getInstance().loadAdmobInnerInterstitial(this@Splash)
            }
        }, 500)
        InnerAds.getInstance().loadAmNativeAdPermission(this)
        Splash_Ads.getInstance()
            .loadAdmobNative(this, object : SplashNativeLoadingListener {
                override fun onSplashNativeLoaded(success: Boolean, type: Int) {
                    // Success and failure both cancel the 7-second fallback, so Next appears 1.5 s
                    // after the result instead.
                    if (!isNextButtonShown) {
                        if (success) {
                            if (handler != null && runnable != null) {
                                handler!!.removeCallbacks(runnable!!)
                            }
                            // type picks the container: 0 fills am_native_splash and 1 fills
                            // fb_native_splash; any other value fills neither, but top is still
                            // expanded.
                            if (type == 0) {
                                Splash_Ads.getInstance().populateUnifiedNativeAdLctr(
                                    this@Splash,
                                    Splash_Ads.getInstance().nativeInstance!!,
                                    am_native_splash
                                )
                            }
                            if (type == 1) {
                                Splash_Ads.getInstance().inflateFbAdLctr(
                                    this@Splash,
                                    Splash_Ads.getInstance().fbNativeInstance!!,
                                    fb_native_splash
                                )
                            }
                            top.visibility = View.VISIBLE
                            expand(top)
                            // This delay is not stored in handler, so Next clicks and later
                            // results cannot cancel it.
                            startNativeImpressionTimer()
                        } else {
                            if (handler != null && runnable != null) {
                                handler!!.removeCallbacks(runnable!!)
                            }
                            startNativeImpressionTimer()
                        }
                    }
                }
            })
    }

    private fun startNativeImpressionTimer() {
        // Shows Next after 1500 ms; unlike the fallback it leaves isNextButtonShown false.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                prog.visibility = View.GONE
                next.visibility = View.VISIBLE
                next.startAnimation(slideRight)
            }
        }, 1500)
    }

    private fun startTimer() {
        // A fallback from an earlier resume is replaced, so Next and an ad result can still cancel it.
        if (handler != null && runnable != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        handler = Handler()
        // Setting isNextButtonShown here makes any ad result that arrives after 7000 ms a no-op.
        runnable = Runnable {
            prog.visibility = View.GONE
            next.visibility = View.VISIBLE
            isNextButtonShown = true
            next.startAnimation(slideRight)
        }
        handler!!.postDelayed(runnable!!, 7000)
    }

    override fun onResume() {
        super.onResume()
        // Offline, only the fallback runs, so ids are not refreshed, isNextButtonShown is not
        // reset, and Next appears after 7 s.
        if (AppConstants.getInstance().checkInternetConnection(this)) {
            isNextButtonShown = false
            setupRemoteConfig()
            FcmFireBaseID.subscribeToTopic()
            startTimer()
        } else {
            startTimer()
        }
    }
}
