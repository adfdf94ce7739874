/*
 * Checks the saved password before the screen lock is switched on or off. The input is one of
 * three, chosen by the saved lock position: four seek bars, a PIN pad or a pattern grid. Each
 * input is compared with the saved password. On a match, the session's lock status takes the value
 * of the "enableLock" extra, the lock service is started or stopped, and the user returns to the
 * main screen. On a mismatch, the error flag is set, a snackbar and a vibration follow, and
 * setLabel turns the flag into the heading text.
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
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockListener
import com.example.doorappnew.R
import com.example.door_lock.data.service.ScreenLockService
import com.example.doorappnew.utils.SessionManager
import com.example.doorappnew.utils.Tools
import com.google.android.material.snackbar.Snackbar
import com.reginald.patternlockview.PatternLockView
import kotlinx.android.synthetic.main.activity_disable_password.*

class DisablePasswordActivity : AppCompatActivity(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    // Read from the "enableLock" intent extra. True means a correct entry turns the lock on and
    // starts the service. False turns it off, clears the password and stops the service.
    var enableLock = false
    // Set by each failed check and cleared by setLabel, so the error wording appears only once.
    var error = false
    // Loaded once in onCreate; every check compares its input with this string for equality.
    var oldPassword: String? = null
    var sessionManager: SessionManager? = null
    lateinit var tools: Tools
    private var parent_view: View? = null
    var vibrator: Vibrator? = null
    // 0 shows the seek bars, 1 the PIN pad and 2 the pattern grid; any other value leaves all
    // three at their layout visibility.
    var lockTypeSelected = 0
    // Holds only the latest player; each player releases itself when it finishes playing.
    var mediaPlayer: MediaPlayer? = null
    var tvSelect: TextView? = null
    // Also set as the PIN view's length, so onComplete fires after four digits.
    private val PIN_LENGTH = 4
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disable_password)
        tools = Tools()
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        sessionManager = SessionManager(this)
        parent_view = findViewById(R.id.container)
        blurImageView.alpha = 0.8f
        // Theme 0 uses the bundled background, and other values are passed to Tools to load an
        // image. Any exception leaves the layout's own image in place.
        try {
            if (sessionManager!!.theme == 0) {
                findViewById<ImageView>(R.id.image_1).setImageResource(R.drawable.bg2)
            } else {
                tools.displayImageOriginal(
                    this@DisablePasswordActivity,
                    findViewById(R.id.image_1),
                    sessionManager!!.theme
                )
            }
        } catch (e: Exception) {
        }
        // The dots, listener and length must be attached before input so that a completed PIN
        // reaches checkPin.
        pinlockView.attachIndicatorDots(indicator_dots)
        pinlockView.setPinLockListener(pinLockListener)
        pinlockView.pinLength = PIN_LENGTH
        indicator_dots.indicatorType = 2
        oldPassword = sessionManager!!.password
        lockTypeSelected = sessionManager!!.lockPosition
        llsb1.layoutParams = tools.AppLayoutParam(
            this@DisablePasswordActivity,
            4.5f, 50f, 0f, 0f, 0f, 0f,
            com.dorvarex.door.lock.screen.free.R.id.llsb1
        )
        llsb2.layoutParams = tools.AppLayoutParam(
            this@DisablePasswordActivity,
            4.5f, 50f, 0f, 4f, 0f, 0f,
            com.dorvarex.door.lock.screen.free.R.id.llsb1
        )
        llsb3.layoutParams = tools.AppLayoutParam(
            this@DisablePasswordActivity,
            4.5f, 50f, 0f, 4f, 0f, 0f,
            com.dorvarex.door.lock.screen.free.R.id.llsb2
        )
        llsb4.layoutParams = tools.AppLayoutParam(
            this@DisablePasswordActivity,
            4.5f, 50f, 0f, 4f, 0f, 0f,
            com.dorvarex.door.lock.screen.free.R.id.llsb3
        )
        tvSelect = findViewById(R.id.tvSelect)
        rlConfirmBtn.layoutParams = tools.AppLayoutParam(
            this@DisablePasswordActivity,
            9.0f, 50f, 10f, 4f, 10f, 0f,
            com.dorvarex.door.lock.screen.free.R.id.llsb4
        )
        // Only the input that matches the saved lock position is made visible; the other two are
        // removed from layout.
        if (lockTypeSelected == 0) {
            relativeLayout1.visibility = View.VISIBLE
            llPinLockView.visibility = View.GONE
            connect.visibility = View.GONE
        } else if (lockTypeSelected == 1) {
            llPinLockView.visibility = View.VISIBLE
            connect.visibility = View.GONE
            relativeLayout1.visibility = View.GONE
        } else if (lockTypeSelected == 2) {
            connect.visibility = View.VISIBLE
            llPinLockView.visibility = View.GONE
            relativeLayout1.visibility = View.GONE
        }
        // Runs before any check while error is false, so the heading shows the prompt for the
        // active input.
        setLabel()
        // The tag returned by checkPattern (1 for a match, 2 for a mismatch) is handed back to the
        // pattern view.
        connect.setCallBack(object : PatternLockView.CallBack {
            override fun onFinish(password: PatternLockView.Password): Int {
                return checkPattern(password.string)
            }
        })
        connect.setOnNodeTouchListener(object : PatternLockView.OnNodeTouchListener {
            override fun onNodeTouched(index: Int) {
                try {
                    // Creates a new player for each touched node; the completion listener frees it
                    // after the sound plays.
                    if (sessionManager!!.soundStatus) {
                        mediaPlayer = MediaPlayer.create(this@DisablePasswordActivity, R.raw.typing)
                        mediaPlayer!!.seekTo(0)
                        mediaPlayer!!.start()
                        mediaPlayer!!.setOnCompletionListener { mp -> mp.release() }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        firstSeekBar.setOnSeekBarChangeListener(this)
        secondSeekBar.setOnSeekBarChangeListener(this)
        thirldSeekBar.setOnSeekBarChangeListener(this)
        fourSeekBar.setOnSeekBarChangeListener(this)
        // No check can run before onCreate returns, so the flag is in place before any entry is
        // made.
        enableLock = intent.getBooleanExtra("enableLock", false)
    }

    override fun onClick(view: View?) {
    }

    fun confirmClick(view: View?) {
        // Joins the four progress values in order. Progresses 1, 0, 12, 3 give "10123", so one bar
        // can add more than one digit, and the text matches only if the saved password is written
        // the same way.
        val inputPassword = "" + firstSeekBar.progress + "" + secondSeekBar.progress +
                "" + thirldSeekBar.progress + "" + fourSeekBar.progress
        checkPattern(inputPassword)
    }

    // Used by both the pattern grid and the confirm button. It returns 1 on a match and 2 on a
    // mismatch; the initial 0 is never returned.
    fun checkPattern(inputPassword: String): Int {
        var tag = 0
        if (oldPassword == inputPassword) {
            tag = 1
            // lockStatus takes the extra's value, and patternDisable is set in both branches.
            sessionManager!!.lockStatus = enableLock
            sessionManager!!.patternDisable = true
            if (!enableLock) {
                // Turning the lock off also clears the saved password before the service is
                // stopped.
                sessionManager!!.password = ""
                stopService(
                    Intent(
                        this,
                        ScreenLockService::class.java
                    )
                )
            } else {
                startService(
                    Intent(
                        applicationContext,
                        ScreenLockService::class.java
                    )
                )
            }
            goMain()
        } else {
            tag = 2
            error = true
            showSnackBar(parent_view, getString(R.string.wrong_redraw_pattern))
            // On a mismatch, only the seek-bar input is reset here, each bar to 0.
            if (lockTypeSelected == 0) {
                firstSeekBar.progress = 0
                secondSeekBar.progress = 0
                thirldSeekBar.progress = 0
                fourSeekBar.progress = 0
            }
            vibrator!!.vibrate(300)
        }
        // After a mismatch, this shows the error wording and clears the flag.
        setLabel()
        return tag
    }

    // Only onComplete acts; the empty and change events are ignored.
    val pinLockListener: PinLockListener = object : PinLockListener {

        override fun onComplete(pin: String) {
            checkPin(pin)
        }

        override fun onEmpty() {

        }

        override fun onPinChange(pinLength: Int, intermediatePin: String) {

        }

    }

    // A match has the same effect as in checkPattern, but it sets pinDisable instead of
    // patternDisable and returns nothing. On a mismatch, the pad shakes and is cleared for a new
    // entry.
    private fun checkPin(pin: String) {
        if (oldPassword == pin) {
            sessionManager!!.lockStatus = enableLock
            if (!enableLock) {
                sessionManager!!.password = ""
                stopService(
                    Intent(
                        this,
                        ScreenLockService::class.java
                    )
                )
            } else {
                startService(
                    Intent(
                        this,
                        ScreenLockService::class.java
                    )
                )
            }
            sessionManager!!.pinDisable = true
            goMain()
        } else {
            error = true
            shake();
            pinlockView.resetPinLockView();
            showSnackBar(parent_view, getString(R.string.wrong_reenter_pin))
            vibrator!!.vibrate(300)
        }
        setLabel()
    }

    private fun shake() {
        // Moves the PIN view left and right with shrinking offsets (25, 15, then 6 px) over one
        // second. It ends at 0, so the view returns to its place.
        val objectAnimator =
            ObjectAnimator.ofFloat(
                pinlockView,
                "translationX",
                0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
            ).setDuration(
                1000.toLong()
            ) //Duration of the shake animation in ms
        objectAnimator.start()
    }

    // The error flag is consumed here, so only the first call after a failure shows the error
    // text. The seek bars (0) and the pattern (2) get the pattern wording, the PIN (1) the PIN's.
    private fun setLabel() {
        if (error) {
            error = false
            if (lockTypeSelected == 0 || lockTypeSelected == 2) {
                tv_label.text = getString(R.string.wrong_redraw_pattern)
            } else {
                tv_label.text = getString(R.string.wrong_reenter_pin)
            }
        } else {
            if (lockTypeSelected == 0 || lockTypeSelected == 2) {
                tv_label.text = getString(R.string.draw_pattern)
            } else {
                tv_label.text = getString(R.string.pinlock_title)
            }
        }
    }

    // Back always leads to MainActivity through goMain instead of only closing this screen.
    override fun onBackPressed() {
        goMain()
    }

    // Starts MainActivity with a slide transition and finishes this activity, so this screen is
    // not left in the back stack.
    fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // The up button takes the same path; other items fall through to the default handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                goMain()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    // Both arguments must be non-null, or the !! throws. The layout params are cast to
    // CoordinatorLayout params, so the view must sit in a CoordinatorLayout. Margins are zeroed
    // and the height is fixed at 180 px.
    fun showSnackBar(parent_view: View?, msg: String?) {
        val snackbar = Snackbar.make(parent_view!!, msg!!, Snackbar.LENGTH_SHORT)
        val snackBarView = snackbar.view
        val params = snackBarView.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        params.height = 180
        snackBarView.layoutParams = params
        snackbar.show()
    }

    // Runs for every progress change, whether or not the user made it. This includes the resets to
    // 0 after a wrong entry, so each reset can also play the sound and vibrate for 30 ms.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            if (sessionManager!!.soundStatus) {
                mediaPlayer = MediaPlayer.create(this@DisablePasswordActivity, R.raw.typing)
                mediaPlayer!!.seekTo(0)
                mediaPlayer!!.start()
                mediaPlayer!!.setOnCompletionListener { mp -> mp.release() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        vibrator!!.vibrate(30)
    }
}
