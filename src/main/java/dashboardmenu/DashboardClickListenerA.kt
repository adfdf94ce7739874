/*
 * One OnClickListener class serves four dashboard items and picks the action from the variant
 * given at construction. Screen opens go through MainActivity.openWithInterstitialAd, with an ad
 * id from AppConfig and the Intent to start.
 */
package dashboardmenu

import android.content.Intent
import android.view.View
import common.AppConfig
import com.example.door_lock.presentation.activities.SoundListActivity
import com.example.door_lock.presentation.activities.Themes
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import dialogs.RateUsDialog

/** Rate us (0), unlock sounds (1), what's new (2), door themes (3). */
class DashboardClickListenerA(private val activity: MainActivity, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A variant outside 0 to 3 matches no branch, so the click does nothing.
        when (variant) {
            0 -> RateUsDialog(activity).show()
            1 -> activity.openWithInterstitialAd(AppConfig.soundListBackAdId, Intent(activity, SoundListActivity::class.java))
            // What's new only closes the drawer; it starts no screen.
            2 -> activity.closeDrawerIfOpen()
            3 -> activity.openWithInterstitialAd(AppConfig.themePickAdId, Intent(activity, Themes::class.java))
        }
    }
}
