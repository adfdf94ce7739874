/*
 * A Dialog whose whole content is a five-star RatingBar built in onCreate. The first rating change
 * goes to RatingChangeListener, and then the dialog closes.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import com.dorvarex.door.lock.screen.free.R
import listeners.RatingChangeListener

/** Asks for a star rating; four stars or more lead to the store page. */
class RateUsDialog(private val activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.rate_us)
        setContentView(RatingBar(activity).apply {
            numStars = 5
            // Whole steps only, so rating is 1.0 to 5.0 in steps of one.
            stepSize = 1f
            setOnRatingBarChangeListener { bar, rating, fromUser ->
                RatingChangeListener(activity).onRatingChanged(bar, rating, fromUser)
                // Dismissed on any change, so each showing takes a single rating.
                dismiss()
            }
        })
    }
}
