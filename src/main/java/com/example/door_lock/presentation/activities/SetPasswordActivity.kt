/*
 * Runs a new-password flow for a door lock screen, with three input modes chosen by the stored
 * lock type: four seek bars (0), a PIN pad (1) or a pattern grid (2). PIN entries arrive through
 * pinListener, and seek bar and pattern entries go through handleEntry. Both drive the same step
 * flags: old password (only when one is already saved), then first entry, then confirmation. A
 * matching confirmation writes the password and lock flags to SessionManager and opens an
 * interstitial whose continuation is PasswordSavedAction. After every step, updateLabel rebuilds
 * the prompt from those flags and lockType.
 */
package com.example.door_lock.presentation.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import ads.AdManager

import callbacks.PatternLockCallback

import com.amirarcane.lockscreen.andrognito.pinlockview.IndicatorDots
import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockView
import com.google.android.material.snackbar.Snackbar
import com.dorvarex.door.lock.screen.free.R
import com.reginald.patternlockview.PatternLockView

import ui.UiHelper

import kotlinx.android.synthetic.main.activity_set_password.*

import listeners.BackPressAction
import listeners.NotificationPermissionListener
import listeners.PasswordSavedAction
import listeners.SoundCompletionListener


import permission.PermissionHelper

import pinlock.PinLockListener

import store.PreferencesStore

import touch.NodeTouchListener

import session.SessionManager
import utils.VibrationUtils

class SetPasswordActivity : AppCompatActivity(), SeekBar.OnSeekBarChangeListener {

    private lateinit var backgroundImage: ImageView
    /**
     * Stored password loaded in onCreate; if it is non-empty, the user must enter it before
     * setting a new one.
     */
    private var savedPassword: String? = null
    /**
     * First new entry, kept so that the confirmation entry can be compared against it.
     */
    private var pendingPassword: String? = null
    private lateinit var preferences: SessionManager
    /**
     * isOldPasswordStep is true only while an existing password still has to be matched.
     * isFirstStep turns false after the first new entry, and isConfirmStep turns false once the
     * password is saved. hasError is set by a rejected entry and cleared by the next updateLabel
     * call.
     */
    private var isOldPasswordStep = false
    private var isFirstStep = true
    private var hasError = false
    private var isConfirmStep = true

    /**
     * Replaced by a new player on every seek bar change while sound is enabled.
     */
    var mSoundPlayer: MediaPlayer? = null

    private lateinit var patternLockView: PatternLockView
    private lateinit var pinLockView: PinLockView
    private lateinit var indicatorDots: IndicatorDots
    private lateinit var labelView: TextView
    /**
     * Passed to pinLockView so that onComplete fires after four digits.
     */
    private val PIN_LENGTH = 4
    private lateinit var container: View
    private lateinit var selectTextView: TextView
    /**
     * 0 selects seek bars, 1 the PIN pad and 2 the pattern view, matching the when block in
     * onCreate.
     */
    private var lockType = DEFAULT_LOCK_TYPE
    lateinit var tools: UiHelper

    /**
     * Only onComplete acts; each branch that accepts the PIN resets the pad and returns early.
     */
    private val pinListener: PinLockListener = object : PinLockListener {
        override fun onEmpty() {}
        override fun onPinChange(intermediatePin: String) {}
        override fun onComplete(pin: String) {
            // There is no else here, so a PIN that does not match savedPassword falls through to
            // the error block at the end.
            if (isOldPasswordStep) {
                if (savedPassword == pin) {
                    isOldPasswordStep = false
                    showSnackbar(
                        container,
                        getString(R.string.enter_new_pin)
                    )
                    pinLockView.resetPinLockView()
                    updateLabel()
                    return
                }
            } else if (isFirstStep) {
                isFirstStep = false
                pendingPassword = pin
                pinLockView.resetPinLockView()
                showSnackbar(
                    container,
                    getString(R.string.confirm_pin)
                )
                updateLabel()
                return
            } else if (pendingPassword == pin) {
                preferences.setPassword(pin)
                preferences.setLockEnabled(true)
                // The editor!! calls require SessionManager to expose a non-null editor; commit
                // writes the flag synchronously.
                preferences.editor!!.putBoolean("PIN_ENABLE", true)
                preferences.editor!!.commit()
                isConfirmStep = false
                // isConfirmStep is cleared before updateLabel, so the label switches to the saved
                // message.
                AdManager.showInterstitial(this@SetPasswordActivity, AppConfig.passwordSavedAdId, PasswordSavedAction(this@SetPasswordActivity))
                updateLabel()
                return
            }
            // Setting hasError makes the following updateLabel show the wrong-PIN text once and
            // then clear the flag.
            hasError = true
            shakePinView()
            pinLockView.resetPinLockView()
            showSnackbar(
                container,
                getString(R.string.wrong_reenter_pin)
            )
            VibrationUtils.vibrate(this@SetPasswordActivity, 300L)
            updateLabel()
        }
    }

    /**
     * Concatenates the four progress values in order; progress 3, 0, 7, 1 gives the entry "3071".
     */
    fun confirmClick(view: View?) {
        val pinLock = StringBuilder()
            .append(firstSeekBar.progress)
            .append(secondSeekBar.progress)
            .append(thirldSeekBar.progress)
            .append(fourSeekBar.progress)
            .toString()

        handleEntry(pinLock)
    }

    // Returns 1 when the entry was accepted and 2 when it was rejected.
    fun handleEntry(entry: String): Int {
        // Same step order as pinListener, but the strings use pattern wording and the seek bars
        // are reset instead of the PIN pad.
        if (isOldPasswordStep) {
            if (savedPassword == entry) {
                isOldPasswordStep = false
                showSnackbar(
                    container,
                    getString(R.string.draw_new_pattern)
                )
                selectTextView.text = resources.getString(R.string.continue_txt)
                updateLabel()
                return 1
            } else {
                hasError = true
                showSnackbar(
                    container,
                    getString(R.string.wrong_redraw_pattern)
                )
                // For lock types other than 0 the method returns here; for seek bar entry it falls
                // through to the shared reset at the end.
                if (lockType != DEFAULT_LOCK_TYPE) {
                    VibrationUtils.vibrate(this, 300L)
                    updateLabel()
                    return 2
                }
            }
        } else if (isFirstStep) {
            isFirstStep = false
            pendingPassword = entry
            showSnackbar(
                container,
                getString(R.string.confirm_pattern)
            )
            selectTextView.text = resources.getString(R.string.confirm_txt)
            // Zeroing the bars gives the confirmation a fresh start. Each programmatic change also
            // fires onProgressChanged for every bar whose value actually changes, so this can play
            // the typing sound and vibrate.
            if (lockType == DEFAULT_LOCK_TYPE) {
                firstSeekBar.progress = DEFAULT_LOCK_TYPE
                secondSeekBar.progress = DEFAULT_LOCK_TYPE
                thirldSeekBar.progress = DEFAULT_LOCK_TYPE
                fourSeekBar.progress = DEFAULT_LOCK_TYPE
            }
            updateLabel()
            return 1
        } else if (pendingPassword == entry) {
            preferences.setPassword(entry)
            preferences.setLockEnabled(true)
            // Uses the PATTERN_ENABLE key, whereas the PIN path writes PIN_ENABLE.
            preferences.editor!!.putBoolean("PATTERN_ENABLE", true)
            preferences.editor!!.commit()

            if (lockType == DEFAULT_LOCK_TYPE) {
                firstSeekBar.progress = DEFAULT_LOCK_TYPE
                secondSeekBar.progress = DEFAULT_LOCK_TYPE
                thirldSeekBar.progress = DEFAULT_LOCK_TYPE
                fourSeekBar.progress = DEFAULT_LOCK_TYPE
            }

            isConfirmStep = false
            AdManager.showInterstitial(this, AppConfig.passwordSavedAdId, PasswordSavedAction(this))
            updateLabel()
            return 1
        } else {
            hasError = true
            showSnackbar(
                container,
                getString(R.string.wrong_redraw_pattern)
            )
            if (lockType != DEFAULT_LOCK_TYPE) {
                VibrationUtils.vibrate(this, 300L)
                updateLabel()
                return 2
            }
        }
        // Reached only by rejected entries when lockType is 0, because the other lock types return
        // 2 earlier.
        firstSeekBar.progress = DEFAULT_LOCK_TYPE
        secondSeekBar.progress = DEFAULT_LOCK_TYPE
        thirldSeekBar.progress = DEFAULT_LOCK_TYPE
        fourSeekBar.progress = DEFAULT_LOCK_TYPE
        VibrationUtils.vibrate(this, 300L)
        updateLabel()
        return 2
    }

    /**
     * The cast requires the snackbar's view to sit in a CoordinatorLayout; otherwise it throws
     * ClassCastException.
     */
    private fun showSnackbar(container: View, msg: String) {
        val snack = Snackbar.make(container, msg, Snackbar.LENGTH_SHORT)
        val v = snack.view
        val params = v.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        v.layoutParams = params
        snack.show()
    }

    /**
     * super is not called, so the default finish does not happen here; the press is handed to the
     * interstitial together with a BackPressAction.
     */
    override fun onBackPressed() {
        AdManager.showInterstitial(this, AppConfig.setPasswordBackAdId, BackPressAction(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.applyLanguage(this)
        setContentView(R.layout.activity_set_password)
        // The native ad is loaded only when the preferences store does not report ad-free.
        if (!(AppConfig.preferences() as PreferencesStore).isAdFree()) {
            AdManager.showNativeAd(this, AppConfig.setPasswordNativeAdId, am_native_setPas)
        }
        tools = UiHelper()
        preferences = SessionManager(this)
        container = findViewById(R.id.container)
        intent.getBooleanExtra("enableLock", false)
        backgroundImage = findViewById<View>(R.id.image_1) as ImageView

        try {
            // A background id of 0 selects the bundled bg2 drawable; any failure while loading a
            // background is only printed.
            if (preferences.getBackgroundId() == 0) {
                backgroundImage.setImageResource(R.drawable.bg2)
            } else {
                tools.loadBackground(this, backgroundImage, preferences.getBackgroundId())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        savedPassword = preferences.getSavedPassword()
        // getSavedPassword must not return null here, because the !! would throw during onCreate.
        isOldPasswordStep = savedPassword!!.isNotEmpty()
        patternLockView = findViewById<View>(R.id.connect) as PatternLockView
        labelView = findViewById<View>(R.id.tv_label) as TextView
        pinLockView = findViewById<View>(R.id.pinlockView) as PinLockView
        indicatorDots = findViewById<View>(R.id.indicator_dots) as IndicatorDots
        pinLockView.attachIndicatorDots(indicatorDots)
        pinLockView.setPinLockListener(pinListener)
        pinLockView.setPinLength(PIN_LENGTH)
        // The seek bar and pattern paths never complete a PIN, so the PIN pad is wired up for
        // every lock type but only the visible one receives input.
        indicatorDots.setIndicatorType(2)
        lockType = preferences.getLockType()

        llsb1.layoutParams = tools.buildLayoutParams(this, 3.5f, 0f, 0f, 0f, R.id.llsb1)
        llsb2.layoutParams = tools.buildLayoutParams(this, 3.5f, 0f, 4f, 0f, R.id.llsb1)
        llsb3.layoutParams = tools.buildLayoutParams(this, 3.5f, 0f, 4f, 0f, R.id.llsb2)
        llsb4.layoutParams = tools.buildLayoutParams(this, 3.5f, 0f, 4f, 0f, R.id.llsb3)
        selectTextView = findViewById(R.id.tvSelect)
        rlConfirmBtn.layoutParams = tools.buildLayoutParams(this, 9f, 10f, 4f, 10f, R.id.llsb4)


        // A lockType other than 0, 1 or 2 matches no branch, so every view keeps the visibility
        // set in the layout.
        when (lockType) {
            0 -> {
                relativeLayout1.visibility = View.VISIBLE
                llPinLockView.visibility = View.GONE
                patternLockView.visibility = View.GONE
            }
            1 -> {
                llPinLockView.visibility = View.VISIBLE
                patternLockView.visibility = View.GONE
                relativeLayout1.visibility = View.GONE
            }
            2 -> {
                patternLockView.visibility = View.VISIBLE
                llPinLockView.visibility = View.GONE
                relativeLayout1.visibility = View.GONE
            }
        }
        // Called after lockType is read, because the prompt wording depends on it.
        updateLabel()
        patternLockView.setCallBack(PatternLockCallback(this, 3))
        patternLockView.setOnNodeTouchListener(NodeTouchListener(this, 2))
        firstSeekBar.setOnSeekBarChangeListener(this)
        secondSeekBar.setOnSeekBarChangeListener(this)
        thirldSeekBar.setOnSeekBarChangeListener(this)
        fourSeekBar.setOnSeekBarChangeListener(this)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionHelper.Builder(this).apply {
                listener = NotificationPermissionListener()
                txtMessage =  getString(R.string.permission_is_required_to_set_lock)
                permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            }.request()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Shows the same back interstitial as onBackPressed, then still passes the item on to
            // super.
            AdManager.showInterstitial(this, AppConfig.setPasswordBackAdId, BackPressAction(this))
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Precedence is error, then old step, then first step, then confirm step, then saved. For
     * example, with lockType 1, no error, isOldPasswordStep false, isFirstStep false and
     * isConfirmStep true, the label becomes confirm_pin.
     */
    private fun updateLabel() {
        labelView.text =
            getString(if (hasError) {
                // Clearing the flag inside the expression means each error text is shown for only
                // one update.
                hasError = false
                if (lockType == 0 || lockType == 2) {
                    R.string.wrong_redraw_pattern
                } else {
                    R.string.wrong_reenter_pin
                }
            } else {
                if (isOldPasswordStep){
                    if (lockType == 0 || lockType == 2){
                        R.string.draw_old_pattern
                    } else {
                        R.string.enter_old_pin
                    }
                } else {
                    if (isFirstStep){
                        if (lockType == 0){
                            R.string.place_dots
                        } else if (lockType == 1){
                            R.string.enter_new_pin
                        } else {
                            R.string.draw_new_pattern
                        }
                    } else {
                        if (isConfirmStep){
                            if (lockType == 0 || lockType == 2){
                                R.string.confirm_pattern
                            } else {
                                R.string.confirm_pin
                            }
                        } else {
                            R.string.pattern_save_successfully
                        }

                    }

                }

            })

    }

    /**
     * Sweeps translationX back and forth with shrinking amplitude (25, 15, 6) over 1000 ms and
     * ends at 0, so the pad returns to its original place.
     */
    private fun shakePinView() {
        ObjectAnimator.ofFloat(
            pinLockView,
            "translationX",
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
            .setDuration(1000).start()
    }



    /**
     * Fires for user drags and programmatic resets alike. Each call creates a new MediaPlayer when
     * sound is enabled and vibrates for 50 ms whatever the sound setting.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            if (preferences.isSoundEnabled()) {
                // MediaPlayer.create returns null when the resource cannot be prepared; the
                // exception the !! then raises is caught and printed below.
                mSoundPlayer = MediaPlayer.create(this, R.raw.typing)
                mSoundPlayer!!.seekTo(0)
                mSoundPlayer!!.start()
                mSoundPlayer!!.setOnCompletionListener(SoundCompletionListener.INSTANCE)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        VibrationUtils.vibrate(this, 50L)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    companion object {
        /**
         * Doubles as the seek bar reset value in handleEntry.
         */
        const val DEFAULT_LOCK_TYPE = 0
    }
}
