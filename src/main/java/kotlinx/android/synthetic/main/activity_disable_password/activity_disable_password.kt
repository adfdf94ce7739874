// The views of R.layout.activity_disable_password that DisablePasswordActivity (main and older version) reads
// through kotlinx.android.synthetic (the plugin that generated these is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_disable_password

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.amirarcane.lockscreen.andrognito.pinlockview.IndicatorDots
import com.amirarcane.lockscreen.andrognito.pinlockview.PinLockView
import com.dorvarex.door.lock.screen.free.R
import com.reginald.patternlockview.PatternLockView

/**
 * Each property runs findViewById on every read, with no caching, and the !! turns a missing id
 * into a NullPointerException at that read. Because these are extensions on any Activity, reading
 * one before setContentView, or from an activity with another layout, throws.
 */
val Activity.am_native_disPas: FrameLayout get() = findViewById<FrameLayout>(R.id.am_native_disPas)!!
val Activity.blurImageView: ImageView get() = findViewById<ImageView>(R.id.blurImageView)!!
val Activity.tv_label: TextView get() = findViewById<TextView>(R.id.tv_label)!!
val Activity.relativeLayout1: RelativeLayout get() = findViewById<RelativeLayout>(R.id.relativeLayout1)!!
val Activity.llsb1: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb1)!!
val Activity.llsb2: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb2)!!
val Activity.llsb3: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb3)!!
val Activity.llsb4: RelativeLayout get() = findViewById<RelativeLayout>(R.id.llsb4)!!
/**
 * A view of another class under the same id fails with ClassCastException when the value is used
 * as a SeekBar.
 */
val Activity.firstSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.firstSeekBar)!!
val Activity.secondSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.secondSeekBar)!!
/**
 * Property names copy the ids exactly, including thirldSeekBar and fourSeekBar, so renaming an id
 * means renaming the property too.
 */
val Activity.thirldSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.thirldSeekBar)!!
val Activity.fourSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.fourSeekBar)!!
val Activity.rlConfirmBtn: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlConfirmBtn)!!
val Activity.llPinLockView: LinearLayout get() = findViewById<LinearLayout>(R.id.llPinLockView)!!
/**
 * indicator_dots and pinlockView come from the pinlockview library, and connect from
 * patternlockview, so those libraries have to stay on the classpath for this file to compile.
 */
val Activity.indicator_dots: IndicatorDots get() = findViewById<IndicatorDots>(R.id.indicator_dots)!!
val Activity.pinlockView: PinLockView get() = findViewById<PinLockView>(R.id.pinlockView)!!
val Activity.connect: PatternLockView get() = findViewById<PatternLockView>(R.id.connect)!!
