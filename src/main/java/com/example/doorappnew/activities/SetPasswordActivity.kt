/*
 * Runs a screen for setting the lock password in one of three input modes, chosen from the
 * session's lockPosition: four seek bars (0), a PIN pad (1) or a pattern grid (2). Every entry
 * goes through the same step machine held in oldPasswordCheck, newPasswordCheck and newPassword:
 * verify the stored password if one exists, take a new one, then require it again. Seek-bar and
 * pattern input go to setPattern and PIN input to setPin, and both end with setLabel, which reads
 * the flags to pick the prompt. On a matching confirmation the password and lock flags are written
 * to SessionManager, ScreenLockService is started and control passes to goMain.
 */
package com.example.doorappnew.activities

import android.animation.ObjectAnimator
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.amirarcane.lockscreen.andrognito.pinlockview.IndicatorDots
import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockListener
import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockView
import com.example.doorappnew.R
import com.example.door_lock.data.service.ScreenLockService
import com.example.doorappnew.utils.SessionManager
import com.example.doorappnew.utils.Tools
import com.example.translator.ads_services.InnerAds
import com.google.android.material.snackbar.Snackbar
import com.reginald.patternlockview.PatternLockView

/**
 * Implements OnSeekBarChangeListener itself so the four seek bars share one sound and vibration
 * handler.
 */
class SetPasswordActivity : AppCompatActivity(), SeekBar.OnSeekBarChangeListener {
    var tvLabel: TextView? = null
    var tvSelect: TextView? = null
    /**
     * While true, the next accepted input becomes the new password; it turns false once and the
     * shown code never sets it back, so every later input is treated as a confirmation.
     */
    var newPasswordCheck = true
    var retypeCheck = true
    /**
     * Set in onCreate from whether a password is stored; while true, each input is compared with
     * oldPassword before anything else.
     */
    var oldPasswordCheck = false
    var newPassword: String? = null
    var oldPassword: String? = null
    var mLockView: PatternLockView? = null
    /**
     * Raised by a rejected input and cleared by setLabel right after it shows the error prompt, so
     * the error text appears once.
     */
    var error = false
    var vibrator: Vibrator? = null
    var lockTypeSelected = 0
    private lateinit var mPinLockView: PinLockView
    private lateinit var mIndicatorDots: IndicatorDots
    var enableLock = false
    var mediaPlayer: MediaPlayer? = null
    var sessionManager: SessionManager? = null
    private lateinit var  imageView1: ImageView

    private var parent_view: View? = null

    lateinit var tools: Tools



    /**
     * pinLockListener.onComplete fires once this many digits are entered, so each PIN reaching
     * setPin has this length.
     */
    private val PIN_LENGTH = 4

    /**
     * Only onComplete acts; partial and cleared PINs are ignored, so nothing is checked until the
     * full length is typed.
     */
    val pinLockListener: PinLockListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            setPin(pin)
        }

        override fun onEmpty() {}
        override fun onPinChange(pinLength: Int, intermediatePin: String) {}
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        tools = Tools()
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        sessionManager = SessionManager(this)
        parent_view = findViewById(R.id.container)
        enableLock = intent.getBooleanExtra("enableLock", false)
        imageView1 = findViewById(R.id.image_1)
        // Any exception while loading the background is swallowed, leaving the image view as the
        // layout set it.
        try {
            if (sessionManager!!.theme == 0) {
                imageView1.setImageResource(R.drawable.bg2)
            } else {
                tools.displayImageOriginal(this@SetPasswordActivity, imageView1, sessionManager!!.theme)
            }
        } catch (e: Exception) {
        }
        oldPassword = sessionManager!!.password
        // A non-empty stored password turns on the verify-old step, while an empty one skips
        // straight to entering a new password; sessionManager.password must not be null here or
        // the !! throws.
        oldPasswordCheck = oldPassword!!.length > 0
        mLockView = findViewById<PatternLockView>(R.id.connect)
        tvLabel = findViewById<TextView>(R.id.tv_label)
        mPinLockView = findViewById<PinLockView>(R.id.pinlockView)
        mIndicatorDots = findViewById<IndicatorDots>(R.id.indicator_dots)
        mPinLockView.attachIndicatorDots(mIndicatorDots)
        mPinLockView.setPinLockListener(pinLockListener)
        mPinLockView.pinLength = PIN_LENGTH
        mIndicatorDots.indicatorType = 2

        lockTypeSelected = sessionManager!!.lockPosition
        // Each later row passes the id of the row above as its last argument, chaining llsb2 under
        // llsb1 and so on, with the confirm button under llsb4.
        findViewById<RelativeLayout>(R.id.llsb1).setLayoutParams(
            tools.AppLayoutParam(
                this@SetPasswordActivity,
                3.5f,
                50f,
                0f,
                0f,
                0f,
                0f,
            R.id.llsb1
            ))

        findViewById<RelativeLayout>(R.id.llsb2).setLayoutParams(
            tools.AppLayoutParam(
                this@SetPasswordActivity,
                3.5f,
                50f,
                0f,
                4f,
                0f,
                0f,
            R.id.llsb1
            ))

        findViewById<RelativeLayout>(R.id.llsb3).setLayoutParams(
            tools.AppLayoutParam(
                this@SetPasswordActivity,
                3.5f,
                50f,
                0f,
                4f,
                0f,
                0f,
            R.id.llsb2
            ))

        findViewById<RelativeLayout>(R.id.llsb4).setLayoutParams(
            tools.AppLayoutParam(
                this@SetPasswordActivity,
                3.5f,
                50f,
                0f,
                4f,
                0f,
                0f,
            R.id.llsb3
            ))
        tvSelect = findViewById(R.id.tvSelect)


        findViewById<RelativeLayout>(R.id.rlConfirmBtn).setLayoutParams(
            tools.AppLayoutParam(
                this@SetPasswordActivity,
                9f,
                50f,
                10f,
                4f,
                10f,
                0f,
            R.id.llsb4
            ))
        // Only the container for the chosen mode is shown; a lockPosition outside 0..2 leaves
        // every visibility as the layout defines it.
        if (lockTypeSelected == 0) {
            findViewById<RelativeLayout>(R.id.relativeLayout1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llPinLockView).visibility = View.GONE
            mLockView!!.visibility = View.GONE
        } else if (lockTypeSelected == 1) {
            findViewById<LinearLayout>(R.id.llPinLockView).visibility = View.VISIBLE
            mLockView!!.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relativeLayout1).visibility = View.GONE
        } else if (lockTypeSelected == 2) {
            mLockView!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llPinLockView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relativeLayout1).visibility = View.GONE
        }
        setLabel()
        // The grid hands its drawn sequence over as a string, so pattern and seek-bar input are
        // checked by the same string equality in setPattern.
        mLockView!!.setCallBack(object : PatternLockView.CallBack {
            override fun onFinish(password: PatternLockView.Password): Int {
                return setPattern(password.string)
            }
        })
        mLockView!!.setOnNodeTouchListener(object : PatternLockView.OnNodeTouchListener {
            override fun onNodeTouched(index: Int) {
                // A new MediaPlayer is made for each touch and released when playback ends; if
                // create returns null, the !! throws inside the try and the sound is skipped.
                try {
                    if (sessionManager!!.soundStatus) {
                        mediaPlayer = MediaPlayer.create(this@SetPasswordActivity, R.raw.typing)
                        mediaPlayer!!.seekTo(0)
                        mediaPlayer!!.start()
                        mediaPlayer!!.setOnCompletionListener { mp -> mp.release() }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        findViewById<SeekBar>(R.id.firstSeekBar).setOnSeekBarChangeListener(this@SetPasswordActivity)
        findViewById<SeekBar>(R.id.secondSeekBar).setOnSeekBarChangeListener(this@SetPasswordActivity)
        findViewById<SeekBar>(R.id.thirldSeekBar).setOnSeekBarChangeListener(this@SetPasswordActivity)
        findViewById<SeekBar>(R.id.fourSeekBar).setOnSeekBarChangeListener(this@SetPasswordActivity)
    }

    /**
     * Values are joined with no separator, so progresses 3, 0, 7 and 1 give "3071"; the View
     * argument is not used.
     */
    fun confirmClick(v: View?) {
        val i1: Int =  findViewById<SeekBar>(R.id.firstSeekBar).getProgress()
        val i2: Int =  findViewById<SeekBar>(R.id.secondSeekBar).getProgress()
        val i3: Int =  findViewById<SeekBar>(R.id.thirldSeekBar).getProgress()
        val i4: Int =  findViewById<SeekBar>(R.id.fourSeekBar).getProgress()
        setPattern("" + i1 + i2 + i3 + i4)
    }

    // Returns 1 when the input was accepted, 2 when it was rejected
    fun setPattern(inputPassword: String): Int {
        val patternResult: Int
        // Example with "1234" stored: input "1234" clears oldPasswordCheck, input "5678" becomes
        // newPassword, and a further "5678" saves it, while "5670" at that last step is rejected.
        if (oldPasswordCheck) {
            if (oldPassword == inputPassword) {
                // Passing the old check only advances the step; the new password is taken from the
                // next input.
                oldPasswordCheck = false
                showSnackBar(parent_view,getString(R.string.draw_new_pattern))
                tvSelect!!.text = getResources().getString(R.string.continue_txt)
                patternResult = 1
            } else {
                error = true
                showSnackBar(parent_view,getString(R.string.wrong_redraw_pattern))
                if (lockTypeSelected == 0) {
                    findViewById<SeekBar>(R.id.firstSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.secondSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.thirldSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.fourSeekBar).setProgress(0)
                }
                vibrator!!.vibrate(300)
                patternResult = 2
            }
        } else if (newPasswordCheck) {
            newPasswordCheck = false
            newPassword = inputPassword
            showSnackBar(parent_view,getString(R.string.confirm_pattern))
            tvSelect!!.text = getResources().getString(R.string.confirm_txt)
            if (lockTypeSelected == 0) {
                findViewById<SeekBar>(R.id.firstSeekBar).setProgress(0)
                findViewById<SeekBar>(R.id.secondSeekBar).setProgress(0)
                findViewById<SeekBar>(R.id.thirldSeekBar).setProgress(0)
                findViewById<SeekBar>(R.id.fourSeekBar).setProgress(0)
            }
            patternResult = 1
        } else {
            // A mismatch keeps newPassword and leaves newPasswordCheck false, so the user retries
            // only the confirmation, not the new password.
            if (newPassword != inputPassword) {
                error = true
                showSnackBar(parent_view,getString(R.string.wrong_redraw_pattern))
                if (lockTypeSelected == 0) {
                    findViewById<SeekBar>(R.id.firstSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.secondSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.thirldSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.fourSeekBar).setProgress(0)
                }
                vibrator!!.vibrate(300)
                patternResult = 2
            } else {
                // The seekbar mode also sets patternEnable, not pinEnable. The session is
                // written before the lock service starts.
                sessionManager!!.password = inputPassword
                sessionManager!!.lockStatus = true
                sessionManager!!.patternEnable = true
                if (lockTypeSelected == 0) {
                    findViewById<SeekBar>(R.id.firstSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.secondSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.thirldSeekBar).setProgress(0)
                    findViewById<SeekBar>(R.id.fourSeekBar).setProgress(0)
                }
                startService(Intent(applicationContext, ScreenLockService::class.java))
                goMain()
                patternResult = 1
            }
        }
        // Runs after every branch so the prompt matches the flags just changed; an error set above
        // is consumed there.
        setLabel()
        return patternResult
    }

    protected override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Same three-step flow as setPattern, but it stores pinEnable and has no result to return.
     * It runs once PIN_LENGTH digits are entered.
     */
    private fun setPin(pin: String) {
        if (oldPasswordCheck) {
            if (oldPassword == pin) {
                oldPasswordCheck = false
                showSnackBar(parent_view,getString(R.string.enter_new_pin))
                // Clears the entered digits so the next four can be typed for the following step.
                mPinLockView.resetPinLockView()
            } else {
                error = true
                shake()
                mPinLockView.resetPinLockView()
                showSnackBar(parent_view,getString(R.string.wrong_reenter_pin))
                vibrator!!.vibrate(300)
            }
        } else if (newPasswordCheck) {
            newPasswordCheck = false
            newPassword = pin
            mPinLockView.resetPinLockView()
            showSnackBar(parent_view,getString(R.string.confirm_pin))
        } else if (newPassword == pin) {
            sessionManager!!.password = pin
            sessionManager!!.lockStatus = true
            sessionManager!!.pinEnable = true
            startService(Intent(applicationContext, ScreenLockService::class.java))
            goMain()
        } else {
            error = true
            shake()
            mPinLockView.resetPinLockView()
            showSnackBar(parent_view,getString(R.string.wrong_reenter_pin))
            vibrator!!.vibrate(300)
        }
        setLabel()
    }

    private fun setLabel() {
        // Checks run in priority order: a pending error prompt wins over the step prompts and is
        // shown only once because it is cleared here.
        if (error) {
            error = false
            if (lockTypeSelected == 0 || lockTypeSelected == 2) {
                tvLabel!!.text = getString(R.string.wrong_redraw_pattern)
            } else {
                tvLabel!!.text = getString(R.string.wrong_reenter_pin)
            }
        } else if (oldPasswordCheck) {
            if (lockTypeSelected == 0 || lockTypeSelected == 2) {
                tvLabel!!.text = getString(R.string.draw_old_pattern)
            } else {
                tvLabel!!.text = getString(R.string.enter_old_pin)
            }
        } else if (newPasswordCheck) {
            // Only the new-password step gives the seek-bar mode its own prompt; the other steps
            // share the pattern wording for modes 0 and 2.
            if (lockTypeSelected == 0) {
                tvLabel!!.text = getString(R.string.place_dots)
            } else if (lockTypeSelected == 1) {
                tvLabel!!.text = getString(R.string.enter_new_pin)
            } else {
                tvLabel!!.text = getString(R.string.draw_new_pattern)
            }
        } else if (retypeCheck) {
            if (lockTypeSelected == 0 || lockTypeSelected == 2) {
                tvLabel!!.text = getString(R.string.confirm_pattern)
            } else {
                tvLabel!!.text = getString(R.string.confirm_pin)
            }
        } else {
            tvLabel!!.text = getString(R.string.pattern_save_successfully)
        }
    }

    private fun shake() {
        // translationX steps through shrinking offsets of 25, 15 and 6 either side over 1000 ms
        // and ends at 0, so the PIN pad returns to its place.
        val anim: ObjectAnimator = ObjectAnimator.ofFloat(
            mPinLockView,
            "translationX",
            0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
        ).setDuration(1000)
        anim.start()
    }

    /**
     * Back and the toolbar home item both go through goMain instead of the default back handling,
     * since super is not called here.
     */
    override fun onBackPressed() {
        goMain()
    }

    fun goMain() {
        // The MainActivity intent is handed to InnerAds rather than started here, and this
        // activity does not call finish itself.
        InnerAds.getInstance().showAdmobInnerInterstitialForPassActive(this,this, Intent(this, MainActivity::class.java))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            goMain()
        }
        return super.onOptionsItemSelected(item)
    }


    fun showSnackBar(parent_view: View?, msg: String?) {
        // parent_view and msg must be non-null, and the cast below needs the snackbar to sit in a
        // CoordinatorLayout, otherwise it throws ClassCastException.
        val snackbar = Snackbar.make(parent_view!!, msg!!, Snackbar.LENGTH_SHORT)
        val sbView = snackbar.view
        val params = sbView.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        // The height is in raw pixels, not dp, so its size on screen varies with display density.
        params.height = 180
        sbView.layoutParams = params
        snackbar.show()
    }

    /**
     * Runs for every progress change, including the setProgress(0) resets in setPattern, because
     * fromUser is not checked. So resets also play the sound and vibrate.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            if (sessionManager!!.soundStatus) {
                mediaPlayer = MediaPlayer.create(this@SetPasswordActivity, R.raw.typing)
                mediaPlayer!!.seekTo(0)
                mediaPlayer!!.start()
                mediaPlayer!!.setOnCompletionListener { mp -> mp.release() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each progress step gives a 30 ms vibration, shorter than the 300 ms used for rejected
        // input.
        if (vibrator != null) {
            vibrator!!.vibrate(30)
        }
    }
    fun onClick(v: View?) {
    }

    /**
     * Empty bodies satisfy the listener interface; all seek-bar feedback happens in
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
