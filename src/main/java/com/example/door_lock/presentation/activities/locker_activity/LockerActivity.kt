/*
 * Shows a full-screen lock screen. It builds its own RelativeLayout root, adds it to the
 * WindowManager as an overlay when overlay permission is granted, and inflates the locker layout
 * into it. SessionManager settings, read once in onCreate, choose the unlock mode (lockMode 0, 1
 * or 2), the stored PIN, the backgrounds and whether sounds play. Input arrives through
 * pinListener, the four seek bars, the pattern view's callbacks and the FingerprintCallback
 * overrides. A correct entry reaches unlockScreen, which plays an exit animation; when the
 * animation ends, it removes the overlay root and calls finishAffinity. The companion instance
 * points at this activity from onCreate until its own onDestroy clears it.
 */
package com.example.door_lock.presentation.activities.locker_activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.drawable.AnimatedVectorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.amirarcane.lockscreen.andrognito.pinlockview.IndicatorDots
import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockView
import com.bumptech.glide.Glide
import com.dorvarex.door.lock.screen.free.DoorConstant
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import com.dorvarex.door.lock.screen.free.R
import com.reginald.patternlockview.PatternLockView
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import androidx.core.content.ContextCompat

import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockListener

import listeners.NavigationClickListener
import listeners.PatternOptionClickListener
import listeners.PinOptionClickListener
import listeners.SoundCompletionListener

import handlers.DelayedRunnable
import handlers.LockerClickListener
import handlers.ScreenLockTouchListener

import pattern.PatternCallback

import animation.FingerprintAnimator

import ui.UiHelper

import touch.NodeTouchListener

import fingerprint.FingerprintCallback
import fingerprint.FingerprintHelper

import utils.LockStateChecker
import com.example.doorappnew.utils.DataGenerator
import utils.VibrationUtils
import session.SessionManager

import kotlin.system.exitProcess

/**
 * The activity is also the seek-bar listener for all four sliders and the FingerprintCallback
 * passed to FingerprintHelper, so those events arrive in the overrides below.
 */
class LockerActivity : AppCompatActivity(), OnSeekBarChangeListener,
    FingerprintCallback {

    var slidingPanel: SlidingUpPanelLayout? = null
    var backgroundImage: ImageView? = null
    var settings: SessionManager? = null
    var patternLockView: PatternLockView? = null
    var pinLockContainer: LinearLayout? = null
    var pinLockView: PinLockView? = null
    var indicatorDots: IndicatorDots? = null
    /**
     * Read once in onCreate from getSavedPassword and compared with == in pinListener and
     * checkPin. A null value therefore never matches an entered string.
     */
    var storedPin: String? = null
    var titleLabel: TextView? = null
    /**
     * Set from getLockType in onCreate. 0, 1 and 2 each choose one input area; any other value
     * leaves the three areas as the layout declares them. updateTitle treats every value other
     * than 0 and 2 as the PIN mode.
     */
    var lockMode = 0
    var typingPlayer: MediaPlayer? = null
    /**
     * Set by a failed PIN check and cleared by the next updateTitle, which is what shows the
     * "wrong" label exactly once.
     */
    var wrongInput = false
    var shimmerLayout: LinearLayout? = null
    var backButton: ImageButton? = null
    var fingerprintText: ShimmerTextView? = null
    var fingerprintIcon: AppCompatImageView? = null
    var showFingerprintDrawable: AnimatedVectorDrawable? = null
    var fingerprintToTickDrawable: AnimatedVectorDrawable? = null
    var fingerprintToCrossDrawable: AnimatedVectorDrawable? = null
    var fingerprintHelper: FingerprintHelper? = null
    /**
     * Taken from the application context. The same instance adds rootView in onCreate and removes
     * it in unlockScreen and onDestroy.
     */
    private var windowManager: WindowManager? = null
    /**
     * The locker layout is inflated into this view rather than set as the content view, so every
     * view lookup in onCreate goes through rootView.
     */
    var rootView: RelativeLayout? = null
    var lockFrame: FrameLayout? = null
    var pinRelativeLayout: RelativeLayout? = null
    var slider1Layout: RelativeLayout? = null
    var slider2Layout: RelativeLayout? = null
    var slider3Layout: RelativeLayout? = null
    var slider4Layout: RelativeLayout? = null
    var firstSeekBar: SeekBar? = null
    var secondSeekBar: SeekBar? = null
    var thirdSeekBar: SeekBar? = null
    var fourthSeekBar: SeekBar? = null
    var openScreenLock: ImageView? = null
    var openScreenLock2: ImageView? = null
    var uiHelper: UiHelper? = null
    /**
     * Assigned at the start of onCreate, before window.attributes and addView read it.
     */
    lateinit var overlayParams: LayoutParams
    /**
     * Passed to setPinLength, so the PIN pad is configured for four digits.
     */
    val pinLength = 4
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppConfig.applyLanguage(this)
        // Called before any view is inflated, since window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Full-screen overlay window that sits above other apps
        overlayParams = if (Build.VERSION.SDK_INT >= 26) {
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT
            )
        } else {
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                LayoutParams.TYPE_SYSTEM_ERROR,
                LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT
            )
        }
        // Published before the views exist, so code reading instance during the rest of onCreate
        // sees an activity whose fields may still be null.
        instance = this
        windowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
        // Applies the same overlay type and flags to the activity's own window as well as to the
        // overlay root.
        window.attributes = overlayParams
        rootView = RelativeLayout(baseContext)
        // Skipped below API 23, without overlay permission, or when the activity is already
        // finishing or destroyed. In those cases rootView is never added to the window manager.
        if (Build.VERSION.SDK_INT >= 23 &&
            Settings.canDrawOverlays(this) &&
            !isFinishing &&
            !isDestroyed
        ) {
            windowManager!!.addView(rootView, overlayParams)
        }
        // The layout is inflated into rootView after it has been added, so the overlay fills in
        // place.
        View.inflate(this, R.layout.activity_locker, rootView)
        settings = SessionManager(this)
        uiHelper = UiHelper()

        // finish() does not return early, so when the lock is disabled the rest of onCreate still
        // runs on the finishing activity after MainActivity is started.
        if (!LockStateChecker.isEnabled(this)) {
            val intent1 = Intent(this, MainActivity::class.java)
            intent1.putExtra("lockerExtra", true)
            startActivity(intent1)
            finish()
        }

        // Both values are read only once; settings changed while the locker is alive are not
        // picked up.
        lockMode = settings!!.getLockType()
        storedPin = settings!!.getSavedPassword()
        slidingPanel = rootView!!.findViewById(R.id.sliding_layout)
        slidingPanel!!.setFadeOnClickListener(LockerClickListener(this, 0))
        slidingPanel!!.setBackgroundColor(resources.getColor(R.color.transparent))

        // The helper exists only on API 23+. If its constructor throws, fingerprintHelper stays
        // null, and the startListening call in onResume then throws inside its own try, so
        // listening is skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                fingerprintHelper = FingerprintHelper(this, this)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        backgroundImage = rootView!!.findViewById<View>(R.id.image_1) as ImageView
        // Sets the blur layer to 70% opacity so the background image stays partly visible.
        rootView!!.findViewById<View>(R.id.blurImageView).alpha = 0.7f

        try {
            // A background id of 0 selects the bundled bg1; any other id goes to UiHelper. A
            // failure in either path is only logged, and the ImageView keeps whatever it already
            // showed.
            if (settings!!.getBackgroundId() == 0) {
                backgroundImage!!.setImageResource(R.drawable.bg1)
            } else {
                uiHelper!!.loadBackground(this, backgroundImage, settings!!.getBackgroundId())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Photo on theme (the oldest version's preferences): the picture picked there replaces the theme, whose
        // load is cancelled so that it can't cover the picture.
        val photoOnTheme = getSharedPreferences("lock_prefs", MODE_PRIVATE)
        if (photoOnTheme.getBoolean("isPhotoOnTheme", false)) {
            Glide.with(this).clear(backgroundImage!!)
            backgroundImage!!.setImageBitmap(DoorConstant.decodeFile(photoOnTheme.getString("picturePath", "")))
        }

        val quickNote = rootView!!.findViewById<View>(R.id.tvQuickNote) as TextView
        // An unset note gives an empty label.
        quickNote.text = settings!!.preferences!!.getString("QUICK_NOTE", "")
        Shimmer().start(rootView!!.findViewById<View>(R.id.shimmer_tv) as ShimmerTextView)
        shimmerLayout = rootView!!.findViewById<View>(R.id.llShimmerView) as LinearLayout
        backButton = rootView!!.findViewById<View>(R.id.ibBackBtn) as ImageButton
        titleLabel = rootView!!.findViewById<View>(R.id.tv_label) as TextView
        fingerprintIcon = rootView!!.findViewById(R.id.fingerView)
        fingerprintText = rootView!!.findViewById<View>(R.id.fingerText) as ShimmerTextView
        Shimmer().start(fingerprintText!!)
        lockFrame = rootView!!.findViewById(R.id.mylock)
        patternLockView = rootView!!.findViewById<View>(R.id.connect) as PatternLockView
        pinLockContainer = rootView!!.findViewById(R.id.llPinLockView)
        pinRelativeLayout = rootView!!.findViewById(R.id.relativeLayout1)
        pinLockView = rootView!!.findViewById<View>(R.id.pinlockView) as PinLockView
        indicatorDots = rootView!!.findViewById<View>(R.id.indicator_dots) as IndicatorDots
        // The dots are attached before the listener and length are set, so the first digit typed
        // already updates them.
        pinLockView!!.attachIndicatorDots(indicatorDots)
        pinLockView!!.setPinLockListener(pinListener)
        pinLockView!!.setPinLength(pinLength)
        indicatorDots!!.setIndicatorType(2)
        firstSeekBar = rootView!!.findViewById(R.id.firstSeekBar)
        secondSeekBar = rootView!!.findViewById(R.id.secondSeekBar)
        thirdSeekBar = rootView!!.findViewById(R.id.thirldSeekBar)
        fourthSeekBar = rootView!!.findViewById(R.id.fourSeekBar)

        var sliderBackground: Int
        // "Slider" stores a drawable resource id, where 0 means unset and falls back to the first
        // slider background. On a read failure sliderBackground is 0, and setBackgroundResource(0)
        // then leaves the slider rows with no background.
        try {
            sliderBackground = settings!!.preferences!!.getInt("Slider", 0)
            if (sliderBackground == 0) {
                sliderBackground = DataGenerator().slider_drawable_bg[0]
            } else {
                // This branch re-reads the same key, so a stored nonzero id is used as it is. For
                // example, stored 0 gives slider_drawable_bg[0], and a stored id x gives x.
                sliderBackground = settings!!.preferences!!.getInt("Slider", 0)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            sliderBackground = 0
        }
        openScreenLock = rootView!!.findViewById(R.id.openscreenLock)
        openScreenLock2 = rootView!!.findViewById(R.id.openscreenLock2)
        slider1Layout = rootView!!.findViewById(R.id.llsb1)
        slider2Layout = rootView!!.findViewById(R.id.llsb2)
        slider3Layout = rootView!!.findViewById(R.id.llsb3)
        slider4Layout = rootView!!.findViewById(R.id.llsb4)
        // Each later row passes the id of the row before it (llsb1, llsb2, llsb3), which chains
        // the four rows in order. The float arguments go to UiHelper unchanged.
        slider1Layout!!.layoutParams =
            uiHelper!!.buildLayoutParams(this, 4.5F, 0.0F, 0.0F, 0.0F, R.id.llsb1)
        slider2Layout!!.layoutParams =
            uiHelper!!.buildLayoutParams(this, 4.5F, 0.0F, 4.0F, 0.0F, R.id.llsb1)
        slider3Layout!!.layoutParams =
            uiHelper!!.buildLayoutParams(this, 4.5F, 0.0F, 4.0F, 0.0F, R.id.llsb2)
        slider4Layout!!.layoutParams =
            uiHelper!!.buildLayoutParams(this, 4.5F, 0.0F, 4.0F, 0.0F, R.id.llsb3)
        slider1Layout!!.setBackgroundResource(sliderBackground)
        slider2Layout!!.setBackgroundResource(sliderBackground)
        slider3Layout!!.setBackgroundResource(sliderBackground)
        slider4Layout!!.setBackgroundResource(sliderBackground)
        firstSeekBar!!.thumb = resources.getDrawable(R.drawable.stoper1)
        secondSeekBar!!.thumb = resources.getDrawable(R.drawable.stoper1)
        thirdSeekBar!!.thumb = resources.getDrawable(R.drawable.stoper1)
        fourthSeekBar!!.thumb = resources.getDrawable(R.drawable.stoper1)
        // All four bars share this listener, and onProgressChanged ignores which bar moved and
        // whether the user moved it.
        firstSeekBar!!.setOnSeekBarChangeListener(this)
        secondSeekBar!!.setOnSeekBarChangeListener(this)
        thirdSeekBar!!.setOnSeekBarChangeListener(this)
        fourthSeekBar!!.setOnSeekBarChangeListener(this)

        // 0 shows pinRelativeLayout, 1 shows the PIN pad container and 2 shows the pattern view;
        // each branch hides the other two.
        when (lockMode) {
            0 -> {
                pinRelativeLayout!!.visibility = View.VISIBLE
                pinLockContainer!!.visibility = View.GONE
                patternLockView!!.visibility = View.GONE
            }

            1 -> {
                pinLockContainer!!.visibility = View.VISIBLE
                patternLockView!!.visibility = View.GONE
                pinRelativeLayout!!.visibility = View.GONE
            }

            2 -> {
                patternLockView!!.visibility = View.VISIBLE
                pinLockContainer!!.visibility = View.GONE
                pinRelativeLayout!!.visibility = View.GONE
            }

            else -> {}
        }
        // The pattern callback and node listener are attached in every mode, even when the pattern
        // view is hidden.
        patternLockView!!.setCallBack(PatternCallback(this, 2))
        openScreenLock!!.setOnTouchListener(ScreenLockTouchListener(this))
        openScreenLock2!!.setOnTouchListener(ScreenLockTouchListener(this))

        patternLockView!!.setOnNodeTouchListener(NodeTouchListener(this, 2))
        // Runs after lockMode is known, so the first title matches the chosen mode.
        updateTitle()
        // Dragging is disabled while the panel is expanded, so from there it collapses only
        // through code such as onBackPressed or unlockScreen. The shimmer hint is hidden while the
        // panel is expanded or being dragged, and shown in every other state.
        slidingPanel!!.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingPanel!!.setTouchEnabled(false)
                } else {
                    slidingPanel!!.setTouchEnabled(true)
                }
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED ||
                    newState == SlidingUpPanelLayout.PanelState.DRAGGING
                ) {
                    shimmerLayout!!.visibility = View.GONE
                } else {
                    shimmerLayout!!.visibility = View.VISIBLE
                }
            }

            override fun onPanelSlide(panel: View?, slideOffset: Float) {}
        })
        backButton!!.setOnClickListener(PatternOptionClickListener(this, 7))
        if (Build.VERSION.SDK_INT >= 23) {
            // The animated fingerprint drawables are loaded only on API 23+; below that they stay
            // null when passed to FingerprintAnimator.
            showFingerprintDrawable = getDrawable(R.drawable.show_fingerprint) as AnimatedVectorDrawable?
            fingerprintToTickDrawable =
                getDrawable(R.drawable.fingerprint_to_tick) as AnimatedVectorDrawable?
            fingerprintToCrossDrawable =
                getDrawable(R.drawable.fingerprint_to_cross) as AnimatedVectorDrawable?
        }

        // The forget-password text and the done button are looked up without null checks, so a
        // layout lacking them throws here. The cancel button below uses ?. and is skipped if
        // absent.
        rootView!!.findViewById<TextView>(R.id.forgetPasswordTextViewLockScreen)
            .setOnClickListener(
                PinOptionClickListener(this, 4)
            )

        rootView!!.findViewById<Button>(R.id.doneButtonDialog)
            .setOnClickListener(
                NavigationClickListener(this, 5)
            )
        rootView?.findViewById<Button>(R.id.cancelDialogForgetPassword)?.setOnClickListener(
            LockerClickListener(this, 1)
        )
    }

    /**
     * onComplete receives the entered pin. A match unlocks; a mismatch shakes the pad, resets it and
     * sets wrongInput. The title is refreshed in both cases.
     */
    val pinListener: PinLockListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            if (storedPin == pin) {
                unlockScreen()
            } else {
                wrongInput = true
                // A ten-keyframe horizontal shake over 1000 ms. Its swing shrinks from ±25 to ±15
                // to ±6 px before settling at 0.
                val animator =
                    ObjectAnimator.ofFloat(
                        pinLockView,
                        "translationX",
                        *floatArrayOf(
                            0.0f,
                            25.0f,
                            -25.0f,
                            25.0f,
                            -25.0f,
                            15.0f,
                            -15.0f,
                            6.0f,
                            -6.0f,
                            0.0f
                        )
                    )
                        .setDuration(1000L)
                animator.start()
                // The pad is reset straight away, so the dots clear while the shake is still
                // playing.
                pinLockView!!.resetPinLockView()
                VibrationUtils.vibrate(this@LockerActivity, 300L)
            }
            // On a mismatch wrongInput was just set, so this call shows the "wrong" text and
            // clears the flag. On a match it shows the normal prompt.
            updateTitle()
        }

        override fun onPinChange(pinLength: Int, intermediatePin: String) {
        }

        override fun onEmpty() {
        }
    }

    /**
     * Uses the same comparison as pinListener but without the shake or pad reset. It returns 2
     * whether or not the PIN matched.
     */
    fun checkPin(inputPassword: String): Int {
        if (storedPin == inputPassword) {
            unlockScreen()
        } else {
            wrongInput = true
            VibrationUtils.vibrate(this, 300L)
        }
        updateTitle()
        return 2
    }

    /**
     * wrongInput is cleared here, so the "wrong" label shows once and the next refresh returns to
     * the normal prompt. The sliders (0) and the pattern (2) pick the pattern strings; the PIN (1)
     * picks the pin strings.
     */
    fun updateTitle() {
        val labelResId: Int
        if (wrongInput) {
            wrongInput = false
            // Example: with lockMode 1, a wrong PIN shows wrong_reenter_pin, and the next call
            // shows pinlock_title.
            labelResId = if (lockMode == 0 || lockMode == 2) R.string.wrong_redraw_pattern else R.string.wrong_reenter_pin
        } else if (lockMode == 0 || lockMode == 2) {
            labelResId = R.string.draw_pattern
        } else {
            labelResId = R.string.pinlock_title
        }
        titleLabel?.text = getString(labelResId)
    }

    /**
     * If slidingPanel is null, this method does nothing. Otherwise it collapses an expanded or
     * anchored panel, starts the exit animation on lockFrame and then hides lockFrame at once; the
     * real teardown waits for onAnimationEnd.
     */
    fun unlockScreen() {
        if (slidingPanel != null) {
            if (slidingPanel!!.panelState == SlidingUpPanelLayout.PanelState.EXPANDED ||
                slidingPanel!!.panelState == SlidingUpPanelLayout.PanelState.ANCHORED
            ) {
                slidingPanel!!.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            }
        }
        if (slidingPanel != null) {
            slidingPanel!!.setBackgroundResource(android.R.color.transparent)
            val animation = AnimationUtils.loadAnimation(this, R.anim.animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(paramAnimation: Animation) {
                    try {
                        // Removes the overlay first, then empties it. removeView throws when the
                        // root was never added, and that is caught here so finishing still runs.
                        windowManager?.removeView(rootView)
                        rootView?.removeAllViews()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    // Fallback chain: finishAffinity is tried twice; if both throw, the home
                    // screen is launched; if that also throws, the process is killed.
                    try {
                        finishAffinity()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        try {
                            finishAffinity()
                        } catch (exception1: Exception) {
                            exception1.printStackTrace()
                            try {
                                val intent = Intent(Intent.ACTION_MAIN)
                                intent.addCategory(Intent.CATEGORY_HOME)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            } catch (exception2: Exception) {
                                exception2.printStackTrace()
                                Process.killProcess(Process.myPid())
                                exitProcess(1)
                            }
                        }
                    }
                }

                override fun onAnimationRepeat(paramAnimation: Animation) {}

                override fun onAnimationStart(paramAnimation: Animation) {
                    // No sound plays when settings is null or sound is turned off.
                    val soundEnabled = settings?.isSoundEnabled ?: return
                    if (soundEnabled) {
                        try {
                            val player = MediaPlayer()
                            player.setAudioStreamType(AudioManager.STREAM_RING)
                            // "set_sound_POs" indexes DataGenerator.fileNames, and an
                            // out-of-range value throws into the catch below. Unset means the
                            // first file.
                            val index = settings?.let { it.preferences!!.getInt("set_sound_POs", 0) } ?: return
                            // Opens a bundled asset by name; the descriptor's offset and length
                            // narrow the player to that entry's bytes inside the APK.
                            val fileDescriptor = assets.openFd(DataGenerator.fileNames[index])
                            player.setDataSource(
                                fileDescriptor.fileDescriptor,
                                fileDescriptor.startOffset,
                                fileDescriptor.length
                            )
                            // The descriptor is closed once setDataSource returns; the player has
                            // already taken what it needs from it.
                            fileDescriptor.close()
                            player.prepare()
                            player.start()
                            // The player is only a local variable, so after this point it is
                            // reachable through the completion listener and the framework alone.
                            player.setOnCompletionListener(SoundCompletionListener.INSTANCE)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
            })
            if (lockFrame != null) {
                lockFrame!!.startAnimation(animation)
            }
            if (lockFrame != null) {
                lockFrame!!.visibility = View.GONE
            }
        }
    }

    /**
     * super is never called, so Back never closes the locker. It only collapses an expanded or
     * anchored panel, and in any other state it returns without doing anything.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        try {
            if (slidingPanel != null) {
                if (slidingPanel!!.panelState == SlidingUpPanelLayout.PanelState.EXPANDED ||
                    slidingPanel!!.panelState == SlidingUpPanelLayout.PanelState.ANCHORED
                ) {
                    slidingPanel!!.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                } else {
                    return
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            // The overlay is removed here as well, so destroying the activity by any route takes
            // the root off screen. A root that was never attached or was already removed throws,
            // and the error is caught.
            windowManager?.removeView(rootView)
            rootView?.removeAllViews()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Cleared only when instance still points at this activity, so destroying an older locker
        // does not wipe a newer one's reference.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Every progress step on any bar creates a new MediaPlayer and overwrites typingPlayer,
     * leaving earlier players to the completion listener. The 50 ms vibration runs even when sound
     * is off or playback failed.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            val soundEnabled = settings?.isSoundEnabled ?: return

            if (soundEnabled) {
                typingPlayer = MediaPlayer.create(this, R.raw.typing)
                typingPlayer?.seekTo(0)
                typingPlayer?.start()
                typingPlayer?.setOnCompletionListener(SoundCompletionListener.INSTANCE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        VibrationUtils.vibrate(this, 50L)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    override fun onResume() {
        // Fingerprint listening starts only when the setting is on and checkSelfPermission returns PERMISSION_GRANTED. In every
        // other case both fingerprint views are hidden.
        if (settings!!.isFingerprintOn &&
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.USE_FINGERPRINT"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    fingerprintHelper!!.startListening()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            fingerprintIcon!!.visibility = View.GONE
            fingerprintText!!.visibility = View.GONE
        }
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are reapplied each time focus returns, because the system can clear them when
        // the bars are revealed.
        if (hasFocus) {
            // Immersive sticky full screen: hide status and navigation bars
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Shows the fingerprint-to-cross animation and posts DelayedRunnable variant 0 after 750 ms.
     * The text changes only for FingerprintHelper.NOT_RECOGNIZED.
     */
    override fun onFingerprintError(errorCode: Int) {
        try {
            FingerprintAnimator.animate(fingerprintIcon, fingerprintToCrossDrawable)
            // Handler() binds to the current thread's looper, which is the main thread for these
            // callbacks, so the runnable runs on the UI thread 750 ms later.
            Handler().postDelayed(DelayedRunnable(this, 0), 750L)
            if (errorCode == FingerprintHelper.NOT_RECOGNIZED) {
                fingerprintText!!.text = getString(R.string.cannot_recognize_fingerprint)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The two methods below have the same body. Each answers a different FingerprintCallback
     * event, and the ?. calls skip any view that was not found.
     */
    override fun hideFingerprintViews() {
        try {
            fingerprintIcon?.visibility = View.GONE
            fingerprintText?.visibility = View.GONE
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Shows the tick animation and posts DelayedRunnable variant 1 after 750 ms; this method does
     * not call unlockScreen itself.
     */
    override fun showSuccessAnimation() {
        try {
            FingerprintAnimator.animate(fingerprintIcon, fingerprintToTickDrawable)
            Handler().postDelayed(DelayedRunnable(this, 1), 750L)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun hideFingerprintViewsOnReset() {
        try {
            fingerprintIcon?.visibility = View.GONE
            fingerprintText?.visibility = View.GONE
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun hideFingerprintViewsOnCancel() {
        try {
            fingerprintIcon?.visibility = View.GONE
            fingerprintText?.visibility = View.GONE
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    companion object {
        /**
         * Only this class can assign it. Other code can read it to reach the current locker, and
         * it is null before the first onCreate and after that activity's onDestroy.
         */
        var instance: LockerActivity? = null
            private set
    }
}
