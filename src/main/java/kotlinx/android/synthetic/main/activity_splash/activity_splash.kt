// The views of R.layout.activity_splash that the older version's Splash (com.example.doorappnew) reads
// through kotlinx.android.synthetic (the plugin that generated these is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.example.doorappnew.R
import com.facebook.ads.NativeAdLayout

/**
 * Typed lookups of the splash layout's views for any Activity. Each one is resolved with
 * findViewById on every read and never cached. Each !! throws a NullPointerException if the
 * current layout holds no view with that id, so reads belong after setContentView.
 */
val Activity.icon: View get() = findViewById<View>(R.id.icon)!!
val Activity.app_name: TextView get() = findViewById<TextView>(R.id.app_name)!!
val Activity.slogan: TextView get() = findViewById<TextView>(R.id.slogan)!!
val Activity.prog: ProgressBar get() = findViewById<ProgressBar>(R.id.prog)!!
val Activity.next: Button get() = findViewById<Button>(R.id.next)!!
val Activity.top: LinearLayout get() = findViewById<LinearLayout>(R.id.top)!!
val Activity.am_native_splash: FrameLayout get() = findViewById<FrameLayout>(R.id.am_native_splash)!!
/**
 * The only lookup typed with a class from com.facebook.ads; a view of another type under this id
 * fails with a ClassCastException when read.
 */
val Activity.fb_native_splash: NativeAdLayout get() = findViewById<NativeAdLayout>(R.id.fb_native_splash)!!
