package listeners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar
import android.widget.Toast
import com.dorvarex.door.lock.screen.free.R

/** Four stars or more open the app's store page; fewer get a thank-you. */
class RatingChangeListener(private val activity: Activity) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Changes set from code rather than by the user are ignored.
        if (!fromUser) return
        // The compare is on the float, so 4.0 opens the page and 3.5 gets the toast.
        if (rating >= 4) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } else {
            Toast.makeText(activity, R.string.thanks_for_rating, Toast.LENGTH_SHORT).show()
        }
    }
}
