// The view of R.layout.activity_sound_list that SoundListActivity reads through
// kotlinx.android.synthetic (the plugin that generated these is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_sound_list

import android.app.Activity
import android.widget.FrameLayout
import com.dorvarex.door.lock.screen.free.R

/**
 * The FrameLayout am_native_sound, found anew through findViewById on every read; the !! throws
 * when the activity's current layout lacks that id.
 */
val Activity.am_native_sound: FrameLayout get() = findViewById<FrameLayout>(R.id.am_native_sound)!!
