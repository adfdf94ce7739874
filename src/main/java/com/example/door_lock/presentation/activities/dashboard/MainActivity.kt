/*
 * Hosts the dashboard screen: onCreate inflates the drawer layout, checks that its views exist,
 * bundles them into a DashboardBinding, sets up the toolbar, status bar, drawer toggle and click
 * listeners, then may show a native ad and a review prompt. onResume makes the lock service and
 * the stored session match the lock setting, then shows at most one snackbar for a pending pattern
 * or PIN flag. The binding and sessionManager set in onCreate are used again in onResume. Back
 * presses, snackbars, drawer closing and ad-gated navigation are offered to code outside this
 * class.
 */
package com.example.door_lock.presentation.activities.dashboard

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch

import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.example.door_lock.data.service.ScreenLockService
import com.example.door_lock.presentation.activities.ExitScreen
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.dorvarex.door.lock.screen.free.R

import bindings.DashboardBinding
import dashboardmenu.DashboardClickListenerA
import dashboardmenu.DashboardClickListenerB
import dashboardmenu.DashboardClickListenerC
import dashboardmenu.DashboardClickListenerD
import dashboardmenu.NavDrawerToggle
import ads.AdManager
import callbacks.ActionCallback
import dialogs.PermissionDialog
import dialogs.RateUsDialog
import reviewflow.ReviewResultReceiver
import reviewlisteners.ReviewDoneListener
import reviewtasks.ReviewCompleteListener
import reviewtasks.ReviewExecutors
import reviewtasks.ReviewTaskSupplier
import settings.PreferencesStore
import session.LockStateChecker
import session.SessionManager

/**
 * The suppression covers the deprecated platform calls used below, such as onBackPressed,
 * getRunningServices, Resources.getColor(int) and systemUiVisibility.
 */
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity() {
    /**
     * Stays null until onCreate builds it, which is why every access goes through a safe call.
     */
    var binding: DashboardBinding? = null
    lateinit var toggle: NavDrawerToggle
    /**
     * Created in onCreate and created again on every onResume, so each resume reads a new
     * instance.
     */
    lateinit var sessionManager: SessionManager

    fun showSnackbar(
        view: View,
        message: String
    ) {
        // Uses the short duration, and removes the margins before show() so the bar sits flush
        // with the edge.
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        // Get the Snackbar's view to access its properties
        val snackbarView = snackbar.view
        // Clear the Snackbar's margins
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        snackbarView.layoutParams = params
        snackbar.show()

    }

    override fun onBackPressed() {


        // The comparison with true is false both when the drawer is closed and when binding is
        // still null, so in both cases back opens ExitScreen.
        if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            binding?.drawerLayout?.closeDrawers()
        } else {
            // super.onBackPressed() is never called, so Back never finishes this activity
            // directly; ExitScreen is pushed on top of it instead.
            startActivity(Intent(this, ExitScreen::class.java))
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppConfig.applyLanguage(this)

        // Inflated with no parent and without attaching, so the whole tree is checked and bound
        // before setContentView is called.
        val contentView = layoutInflater.inflate(R.layout.activity_dashboard, null, false)

        // Looks up a required view of the dashboard layout, failing with its resource name when it is absent
        fun requireView(id: Int): View {
            // If a lookup comes back null, the error names the missing resource, which makes it
            // plain which view the layout lacks.
            return AppConfig.findChildViewById(contentView, id) ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(id)
            )
        }

        // Calls whose results are dropped still check that the view exists, so a layout without
        // any of these views fails here rather than later.
        requireView(R.id.adsLayout)
        val amNativeDash = requireView(R.id.am_native_dash) as FrameLayout
        requireView(R.id.appbar)
        val billingIcon = requireView(R.id.billing_icon) as ImageView
        val billingScreen = requireView(R.id.billing_screen) as LinearLayout
        val doorThemeCard = requireView(R.id.doorThemeCard) as ConstraintLayout
        // The root view is itself the DrawerLayout, and it is passed twice to DashboardBinding:
        // once as the root and once as the drawerLayout field.
        val drawerLayout = contentView as DrawerLayout
        val enableDoorLock = requireView(R.id.enableDoorLock) as ConstraintLayout
        val enabledDoorLockSwitch = requireView(R.id.enabledDoorLockSwitch) as Switch
        requireView(R.id.fingText)
        requireView(R.id.fingerprintBg)
        val fingerprintCard = requireView(R.id.fingerprintCard) as ConstraintLayout
        requireView(R.id.fingerprintCardImg)
        requireView(R.id.fingerprintImg)
        requireView(R.id.fingerprintTextView)
        val ivChangeLang = requireView(R.id.ivChangeLang) as ImageView
        requireView(R.id.lockBg)
        requireView(R.id.main_content)
        requireView(R.id.mainTitle)
        requireView(R.id.midGuide)
        val navMoreApps = requireView(R.id.nav_more_apps) as LinearLayout
        val navPrivacy = requireView(R.id.nav_privacy) as LinearLayout
        val navRateUs = requireView(R.id.nav_rate_us) as LinearLayout
        val navRemoveAds = requireView(R.id.nav_remove_ads) as LinearLayout
        val navShareApp = requireView(R.id.nav_share_app) as LinearLayout
        requireView(R.id.nav_view)
        val navWhatsNew = requireView(R.id.nav_whats_new) as LinearLayout
        val passwordResetCard = requireView(R.id.passwordResetCard) as ConstraintLayout
        requireView(R.id.psImg)
        requireView(R.id.psResetBg)
        requireView(R.id.psText)
        requireView(R.id.rateBg)
        requireView(R.id.rateImg)
        requireView(R.id.rateText)
        val rateUsCard = requireView(R.id.rateUsCard) as ConstraintLayout
        requireView(R.id.shimmerDash)
        requireView(R.id.soundBg)
        val soundCard = requireView(R.id.soundCard) as ConstraintLayout
        requireView(R.id.soundImg)
        requireView(R.id.soundText)
        requireView(R.id.themeBg)
        requireView(R.id.themeImg)
        requireView(R.id.themeText)
        val toolbar = requireView(R.id.toolbar) as Toolbar
        requireView(R.id.wallText)
        requireView(R.id.wallpaperBg)
        val wallpaperCard = requireView(R.id.wallpaperCard) as ConstraintLayout
        requireView(R.id.wallpaperImg)

        binding = DashboardBinding(
            drawerLayout, amNativeDash, billingIcon, billingScreen,
            doorThemeCard, drawerLayout, enableDoorLock, enabledDoorLockSwitch, fingerprintCard,
            ivChangeLang, navMoreApps, navPrivacy, navRateUs,
            navRemoveAds, navShareApp, navWhatsNew, passwordResetCard,
            rateUsCard, soundCard, toolbar, wallpaperCard
        )

        setContentView(drawerLayout)
        // Set only after the content view is attached, so it is never set while a required view is
        // missing.
        AppConfig.dashboardCreated= true

        sessionManager=SessionManager(this)

        // Setup toolbar
        setSupportActionBar(binding?.toolbar)
        // The !! holds because setSupportActionBar was just called with the toolbar from the
        // binding built above.
        supportActionBar!!.setTitle(resources.getString(R.string.app_name))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        supportActionBar!!.setHomeButtonEnabled(true)

        // Status bar setup
        val w = window
        // The bar-background flag must be set and translucent status cleared, or setStatusBarColor
        // has no effect.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.setStatusBarColor(resources.getColor(R.color.blue_grey_600))

        // Dark status bar icons on API 23 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = findViewById<View>(android.R.id.content)
            // The light-status-bar flag is ORed into the existing flags, so flags set earlier are
            // kept.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Drawer toggle: register it as drawer listener and sync its indicator
        toggle = NavDrawerToggle(this, binding?.drawerLayout, binding?.toolbar)
        // The toggle only reacts to drawer open and close once it is a listener, and syncState
        // makes its indicator match the drawer's current state.
        binding?.drawerLayout?.addDrawerListener(toggle)
        toggle.syncState()
        // Each of the sixteen views gets one of four listener classes with an index from 0 to 3,
        // and no class and index pair repeats; for example, the rate-us drawer item uses D with 0
        // and the rate-us card uses A with 0.
        binding?.navRateUs?.setOnClickListener(DashboardClickListenerD(this, 0))
        binding?.navRemoveAds?.setOnClickListener(DashboardClickListenerC(this, 1))
        binding?.navShareApp?.setOnClickListener(DashboardClickListenerD(this, 2))
        binding?.navMoreApps?.setOnClickListener(DashboardClickListenerB(this, 2))
        binding?.navWhatsNew?.setOnClickListener(DashboardClickListenerA(this, 2))
        binding?.navPrivacy?.setOnClickListener(DashboardClickListenerC(this, 2))
        binding?.billingScreen?.setOnClickListener(DashboardClickListenerD(this, 3))
        binding?.billingIcon?.setOnClickListener(DashboardClickListenerB(this, 3))
        binding?.doorThemeCard?.setOnClickListener(DashboardClickListenerA(this, 3))
        binding?.passwordResetCard?.setOnClickListener(DashboardClickListenerC(this, 3))
        binding?.wallpaperCard?.setOnClickListener(DashboardClickListenerB(this, 0))
        binding?.rateUsCard?.setOnClickListener(DashboardClickListenerA(this, 0))
        binding?.fingerprintCard?.setOnClickListener(DashboardClickListenerC(this, 0))
        binding?.ivChangeLang?.setOnClickListener(DashboardClickListenerD(this, 1))
        binding?.enableDoorLock?.setOnClickListener(DashboardClickListenerB(this, 1))
        binding?.soundCard?.setOnClickListener(DashboardClickListenerA(this, 1))

        // Native ad unless ads are turned off
        if (!(AppConfig.preferences() as PreferencesStore).isAdFree()) {
            binding?.amNativeDash?.let {
                AdManager.showNativeAd(this, AppConfig.dashboardNativeAdId, it)
            }
        }

        // In-app review flow or rate dialog, depending on the stored rating state
        val ratingNum = (AppConfig.preferences() as PreferencesStore).getInt("rating_num")
        // rating_num picks the prompt. 1 starts the in-app review, but only if AdManager already
        // holds reviewDetails. 2 raises the value to 3 and shows RateUsDialog, so the next launch,
        // which reads 3, shows neither. Any other value does nothing.
        if (ratingNum == 1) {

            if (AdManager.reviewDetails != null) {
                // The !! assumes AdManager sets reviewClient whenever reviewDetails is set.
                val reviewClient = AdManager.reviewClient!!
                val reviewDetails = AdManager.reviewDetails!!
                val intent = Intent(this, PlayCoreDialogWrapperActivity::class.java)
                // The wrapper activity gets the pending intent to confirm and a result receiver
                // that reports through taskSupplier.
                intent.putExtra("confirmation_intent", reviewDetails.pendingIntent())
                val taskSupplier = ReviewTaskSupplier()
                intent.putExtra(
                    "result_receiver",
                    ReviewResultReceiver(reviewClient.handler, taskSupplier)
                )
                startActivity(intent)
                val reviewTask = taskSupplier.task
                // The done listener is queued on the supplier's task, and then flushListeners is
                // called on that task.
                reviewTask.listenerQueue.enqueue(ReviewCompleteListener(ReviewExecutors.main, ReviewDoneListener.instance))
                reviewTask.flushListeners()
            }

        } else if (ratingNum == 2) {

            (AppConfig.preferences() as PreferencesStore).putInt("rating_num", ((AppConfig.preferences() as PreferencesStore).getInt("rating_num")) + 1)
            RateUsDialog(this).show()

        }


    }
    override fun onResume() {
        super.onResume()
        // The lock service and the flags are rechecked on every resume, so changes made on other
        // screens take effect when the user returns.
        sessionManager = SessionManager(this)

        if (LockStateChecker.isSupported() && sessionManager.isLockEnabled()
        ) {
            // Each resume with the lock off sets PIN_DISABLE; with the lock on, one left over is stale.
            sessionManager.setPinDisabled(false)
            // Lock on and permission granted: the service is started only if no running service
            // has ScreenLockService's class name. Lock on without permission: a PermissionDialog
            // is shown and no service is started.
            if (LockStateChecker.hasPermission(this)
            ) {
                val manager =
                    getSystemService(ACTIVITY_SERVICE) as ActivityManager
                var isLockScreenServiceRunning = false
                for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                    if (ScreenLockService::class.java.name == service.service.className) {
                        isLockScreenServiceRunning = true

                        break
                    }
                }
                if (!isLockScreenServiceRunning) {
                    // A service started this way must call startForeground soon after it starts,
                    // or the system stops it.
                    ContextCompat.startForegroundService(this, Intent(this, ScreenLockService::class.java))
                }
            } else {
                PermissionDialog(this).show()
            }
        }
        else {
            // Lock off, or the checker reports no support: the service is stopped if it is
            // running, and the session is reset to lock off with both PIN and pattern disabled and
            // an empty password.
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var isLockScreenServiceRunning = false
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (ScreenLockService::class.java.name == service.service.className) {
                    isLockScreenServiceRunning = true
                    break
                }
            }
            if (isLockScreenServiceRunning) {
                stopService(Intent(this, ScreenLockService::class.java))
            }
            sessionManager.setLockEnabled(false)
            sessionManager.setPinDisabled(true)
            sessionManager.setPatternDisabled(true)

            sessionManager.setPassword("")
            binding?.enabledDoorLockSwitch?.setChecked(false)
        }


        // The switch shows the stored lock state after either branch, so after the reset branch it
        // is always off.
        binding?.enabledDoorLockSwitch?.setChecked(sessionManager.isLockEnabled())
        binding?.drawerLayout?.let {

            // Only the first true flag is handled on each resume, in this order: PATTERN_DISABLE,
            // PATTERN_ENABLE, PIN_DISABLE, PIN_ENABLE. A second pending flag waits for a later
            // resume.
            when {
                sessionManager.preferences!!.getBoolean("PATTERN_DISABLE", false) -> {
                    sessionManager.setPatternDisabled(false)
                    showSnackbar(it, getString(R.string.pattern_lock_off))
                }

                sessionManager.preferences!!.getBoolean("PATTERN_ENABLE", false) -> {
                    val session = sessionManager
                    // Enable flags are cleared straight through the session editor with commit, so
                    // they are written before the snackbar shows and are not shown again.
                    session.editor!!.putBoolean("PATTERN_ENABLE", false)
                    session.editor!!.commit()
                    showSnackbar(it, getString(R.string.pattern_lock_on))

                }

                sessionManager.preferences!!.getBoolean("PIN_DISABLE", false) -> {
                    sessionManager.setPinDisabled(false)
                    showSnackbar(it, getString(R.string.pin_lock_off))
                }

                sessionManager.preferences!!.getBoolean("PIN_ENABLE", false) -> {
                    val session = sessionManager
                    session.editor!!.putBoolean("PIN_ENABLE", false)
                    session.editor!!.commit()
                    showSnackbar(it, getString(R.string.pin_lock_on))

                }


            }
        }

    }

    companion object {
        @JvmField
        var isResumed=false
        @JvmField
        var isStarted=false
    }

    fun closeDrawerIfOpen() {
        // Does nothing if binding is still null or the drawer is already closed.
        binding?.drawerLayout?.let {
            if (it.isDrawerOpen(GravityCompat.START)) {
                it.closeDrawers()
            }
        }
    }

    /**
     * The intent is started only when the callback's onFinished fires, so navigation waits for the
     * interstitial flow.
     */
    fun openWithInterstitialAd(adId: String, intent: Intent?) {
        AdManager.showInterstitial(
            this,
            adId,
            object : ActionCallback {
                override fun onFinished() {
                    // Runs once the interstitial flow calls onFinished, which starts the intent
                    // given to openWithInterstitialAd.
                    startActivity(intent)
                }
            }
        )
    }
}
