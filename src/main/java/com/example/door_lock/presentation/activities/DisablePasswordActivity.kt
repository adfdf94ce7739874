/*
 * Asks for the saved password before the screen lock is switched on or off, with the value to
 * store taken from the boolean intent extra "enableLock". The stored lock type picks one input
 * mode: 0 shows four seek bars, 1 shows a PIN pad and 2 shows the pattern view. A PIN is checked
 * in pinListener and a seek bar passcode in verifyPattern. On a match the lock flag is written.
 * When disabling, the password is also cleared and ScreenLockService is stopped; when enabling,
 * the service is started. An interstitial ad then runs before MainActivity opens. On a mismatch
 * wrongAttempt is set, and the next updateLabel call reads it and then clears it.
 */
package com.example.door_lock.presentation.activities

import android.animation.ObjectAnimator
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ads.AdManager
import callbacks.ActionCallback
import com.example.door_lock.data.service.ScreenLockService
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.dorvarex.door.lock.screen.free.R
import kotlinx.android.synthetic.main.activity_disable_password.*
import listeners.SoundCompletionListener
import pattern.PatternCallback
import pinlock.PinLockListener
import session.SessionManager
import store.PreferencesStore
import touch.NodeTouchListener
import ui.UiHelper

class DisablePasswordActivity : AppCompatActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    var sessionManager: SessionManager? = null
    var containerView: View? = null
    var lockType = 0
    var savedPassword: String? = null
    val pinLength = 4
    var wrongAttempt = false
    var enableLock = false
    var typingPlayer: MediaPlayer? = null
    var vibrator: Vibrator? = null
    lateinit var tools: UiHelper
    /**
     * Handles a finished PIN. Unlike verifyPattern, a match here marks the password as verified
     * and does not set the pattern-lock flag.
     */
    val pinListener: PinLockListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            if (savedPassword == pin) {
                sessionManager!!.setLockEnabled(enableLock)
                if (!enableLock) {
                    sessionManager!!.setPassword("")
                    stopService(Intent(this@DisablePasswordActivity, ScreenLockService::class.java))
                } else {
                    startService(Intent(this@DisablePasswordActivity, ScreenLockService::class.java))
                }
                sessionManager!!.setPasswordVerified(true)
                openMainActivity()
            } else {
                wrongAttempt = true
                // Shakes the PIN view sideways through these offsets over 1000 ms; the last value
                // is 0, so the view ends back where it started.
                ObjectAnimator.ofFloat(pinlockView, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(1000).start()
                // Clears the digits already entered, so the next try starts from an empty PIN.
                pinlockView.resetPinLockView()
                showSnackbar(containerView, getString(R.string.wrong_reenter_pin))
                vibrator!!.vibrate(300)
            }
            // Runs after both outcomes; after a wrong PIN it shows the retry text and clears
            // wrongAttempt.
            updateLabel()
        }

        override fun onEmpty() {

        }

        override fun onPinChange(intermediatePin: String) {}
    }

    // Called from the layout; the four seek bar positions form the passcode.
    fun confirmClick(view: View?) {
        // Progress values 3, 0, 7 and 1 give "3071", which is then compared with savedPassword as
        // a string; a progress of 10 or more adds two characters for that bar.
        verifyPattern("${firstSeekBar.progress}${secondSeekBar.progress}${thirldSeekBar.progress}${fourSeekBar.progress}")
    }

    // Returns 1 when the passcode matches, 2 otherwise.
    fun verifyPattern(passcode: String?): Int {
        // Stays 1 on a match and becomes 2 on a mismatch.
        var result = 1
        if (savedPassword == passcode) {
            sessionManager!!.setLockEnabled(enableLock)
            sessionManager!!.setPatternLock(true)
            if (!enableLock) {
                sessionManager!!.setPassword("")
                stopService(Intent(this, ScreenLockService::class.java))
            } else {
                startService(Intent(applicationContext, ScreenLockService::class.java))
            }
            openMainActivity()
        } else {
            wrongAttempt = true
            showSnackbar(containerView, getString(R.string.wrong_redraw_pattern))
            // Only the seek bar mode moves its inputs back to 0; in the other modes the input is
            // left as it is here.
            if (lockType == 0) {
                // These resets also reach onProgressChanged, which ignores fromUser, so the sound
                // and vibration play for each bar whose value changes.
                firstSeekBar.progress = 0
                secondSeekBar.progress = 0
                thirldSeekBar.progress = 0
                fourSeekBar.progress = 0
            }
            result = 2
            vibrator!!.vibrate(300)
        }
        updateLabel()
        return result
    }

    /**
     * wrongAttempt is a one-shot flag. It is consumed here, so the call after an error shows the
     * normal prompt again. Modes 0 and 2 use the pattern strings, and every other mode uses the
     * PIN strings.
     */
    fun updateLabel() {
        if (wrongAttempt) {
            wrongAttempt = false
            if (lockType == 0 || lockType == 2) {
                tv_label.setText(getString(R.string.wrong_redraw_pattern))
            } else {
                tv_label.setText(getString(R.string.wrong_reenter_pin))
            }
        } else if (lockType == 0 || lockType == 2) {
            tv_label.setText(getString(R.string.draw_pattern))
        } else {
            tv_label.setText(getString(R.string.pinlock_title))
        }
    }

    fun openMainActivity() {
        // Navigation waits for AdManager to call onFinished, so the activity closes only after the
        // ad step is over.
        AdManager.showInterstitial(this, AppConfig.disablePasswordDoneAdId, object : ActionCallback {
            override fun onFinished() {
                startActivity(Intent(this@DisablePasswordActivity, MainActivity::class.java))
                finish()
            }
        })
    }

    fun showSnackbar(view: View?, message: String?) {
        // The cast below throws ClassCastException unless the snackbar view has CoordinatorLayout
        // params.
        val snackbar = Snackbar.make(view!!, message!!, Snackbar.LENGTH_SHORT)
        val snackbarView: View = snackbar.view
        val parms = snackbarView.layoutParams as CoordinatorLayout.LayoutParams
        parms.setMargins(0, 0, 0, 0)
        snackbarView.layoutParams = parms
        snackbar.show()
    }

    /**
     * Like openMainActivity but with the back-press ad id, and super is not called, so the ad
     * callback alone decides when the activity finishes.
     */
    override fun onBackPressed() {
        AdManager.showInterstitial(this, AppConfig.disablePasswordBackAdId, object : ActionCallback {
            override fun onFinished() {
                startActivity(Intent(this@DisablePasswordActivity, MainActivity::class.java))
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.applyLanguage(this)
        setContentView(R.layout.activity_disable_password)
        // The native ad loads only while ads have not been removed.
        if (!(AppConfig.preferences() as PreferencesStore).isAdsRemoved) {
            AdManager.showNativeAd(this, AppConfig.disablePasswordNativeAdId, am_native_disPas)
        }
        tools = UiHelper()
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        sessionManager = SessionManager(this)
        containerView = findViewById(R.id.container)
        findViewById<View>(R.id.blurImageView).setAlpha(0.8f)
        // Any failure while loading the background is swallowed and leaves the image from the
        // layout in place.
        try {
            // A background id of 0 selects the bundled bg2 drawable; any other id is handed to
            // UiHelper.
            if (sessionManager!!.getBackgroundId() == 0) {
                findViewById<ImageView>(R.id.image_1).setImageResource(R.drawable.bg2)
            } else {
                tools.loadBackground(this, findViewById<ImageView>(R.id.image_1), sessionManager!!.getBackgroundId())
            }
        } catch (e: Exception) {
        }
        // The PIN view is wired in every mode, even when it stays hidden.
        pinlockView.attachIndicatorDots(indicator_dots)
        pinlockView.setPinLockListener(pinListener)
        pinlockView.setPinLength(pinLength)
        indicator_dots.setIndicatorType(2)
        // Both values must be read before any input arrives, because the listeners and updateLabel
        // depend on them.
        savedPassword = sessionManager!!.getSavedPassword()
        lockType = sessionManager!!.getLockType()
        // Each row gets the id of the row before it, and the confirm button gets llsb4, so the
        // four bars and the button form one chain.
        llsb1.layoutParams = tools.buildLayoutParams(this, 4.5f, 0.0f, 0.0f, 0.0f, R.id.llsb1)
        llsb2.layoutParams = tools.buildLayoutParams(this, 4.5f, 0.0f, 4.0f, 0.0f, R.id.llsb1)
        llsb3.layoutParams = tools.buildLayoutParams(this, 4.5f, 0.0f, 4.0f, 0.0f, R.id.llsb2)
        llsb4.layoutParams = tools.buildLayoutParams(this, 4.5f, 0.0f, 4.0f, 0.0f, R.id.llsb3)
        val tvSelect = findViewById<TextView>(R.id.tvSelect)
        rlConfirmBtn.layoutParams = tools.buildLayoutParams(this, 9.0f, 10.0f, 4.0f, 10.0f, R.id.llsb4)
        // A lockType outside 0 to 2 leaves every container with the visibility set by the layout.
        if (lockType != 0) {
            if (lockType != 1) {
                if (lockType == 2) {
                    connect.setVisibility(View.VISIBLE)
                    llPinLockView.setVisibility(View.GONE)
                    relativeLayout1.setVisibility(View.GONE)
                }
            } else {
                llPinLockView.setVisibility(View.VISIBLE)
                connect.setVisibility(View.GONE)
                relativeLayout1.setVisibility(View.GONE)
            }
        } else {
            relativeLayout1.setVisibility(View.VISIBLE)
            llPinLockView.setVisibility(View.GONE)
            connect.setVisibility(View.GONE)
        }
        updateLabel()
        connect.setCallBack(PatternCallback(this, 1))
        connect.setOnNodeTouchListener(NodeTouchListener(this, 1))
        firstSeekBar.setOnSeekBarChangeListener(this)
        secondSeekBar.setOnSeekBarChangeListener(this)
        thirldSeekBar.setOnSeekBarChangeListener(this)
        fourSeekBar.setOnSeekBarChangeListener(this)
        // This is read last, but it is used only after a match, which cannot happen before
        // onCreate returns.
        enableLock = getIntent().getBooleanExtra("enableLock", false)
    }

    override fun onClick(view: View?) {}
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            openMainActivity()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When sound is on, each progress change creates a new MediaPlayer for the typing clip.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            if (sessionManager!!.isSoundEnabled()) {
                typingPlayer = MediaPlayer.create(this, R.raw.typing)
                typingPlayer!!.seekTo(0)
                typingPlayer!!.start()
                typingPlayer!!.setOnCompletionListener(SoundCompletionListener.INSTANCE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This sits outside the try block, so the 30 ms vibration happens even when sound is off
        // or the playback throws.
        vibrator!!.vibrate(30)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
