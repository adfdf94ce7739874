// The views of R.layout.activity_set_password that SetPasswordActivity reads through
// kotlinx.android.synthetic (the plugin that generated these is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_set_password

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.dorvarex.door.lock.screen.free.R

/**
 * Typed lookups of the password setup screen's views for any Activity. Each property calls
 * findViewById on every read and caches nothing. The !! turns an id missing from the current
 * layout into a NullPointerException at the read, so reads belong after setContentView has set a
 * layout holding these ids.
 */
val Activity.am_native_setPas: FrameLayout get() = findViewById<FrameLayout>(R.id.am_native_setPas)!!
val Activity.relativeLayout1: RelativeLayout get() = findViewById<RelativeLayout>(R.id.relativeLayout1)!!
val Activity.llsb1: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb1)!!
val Activity.llsb2: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb2)!!
val Activity.llsb3: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb3)!!
val Activity.llsb4: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb4)!!
/**
 * Every read repeats the view search, so code reading a seek bar often in a loop can keep the view
 * in a local variable instead.
 */
val Activity.firstSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.firstSeekBar)!!
val Activity.secondSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.secondSeekBar)!!
val Activity.thirldSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.thirldSeekBar)!!
val Activity.fourSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.fourSeekBar)!!
val Activity.rlConfirmBtn: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlConfirmBtn)!!
val Activity.llPinLockView: LinearLayout get() = findViewById<LinearLayout>(R.id.llPinLockView)!!
