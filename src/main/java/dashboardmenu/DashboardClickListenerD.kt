/*
 * Handles the last group of dashboard and drawer clicks by variant. None of them shows an
 * interstitial, and the rate and share items close the drawer first.
 */
package dashboardmenu

import android.content.Intent
import android.view.View
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.BillingActivity
import com.example.door_lock.presentation.activities.LanguageSelector
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import dialogs.RateUsDialog

/** Rate us in the drawer (0), change language (1), share the app (2), remove ads (3). */
class DashboardClickListenerD(private val activity: MainActivity, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                activity.closeDrawerIfOpen()
                RateUsDialog(activity).show()
            }
            // The language screen opens without closing the drawer first.
            1 -> activity.startActivity(Intent(activity, LanguageSelector::class.java))
            2 -> {
                activity.closeDrawerIfOpen()
                // Builds a plain-text send whose body is the Play Store link for this app's
                // package name, so the link follows the installed package id.
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
                // createChooser shows the picker with the share_app title every time, instead of
                // going straight to a default app.
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_app)))
            }
            3 -> activity.startActivity(Intent(activity, BillingActivity::class.java))
        }
    }
}
