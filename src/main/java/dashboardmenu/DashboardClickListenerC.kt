/*
 * Handles four more dashboard and drawer clicks by variant. The fingerprint and security question
 * screens open behind an interstitial through MainActivity. Billing and the privacy policy open
 * directly, after the drawer is closed.
 */
package dashboardmenu

import android.content.Intent
import android.net.Uri
import android.view.View
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.BillingActivity
import com.example.door_lock.presentation.activities.FingerprintActivity
import com.example.door_lock.presentation.activities.SecurityQuestionSelection
import com.example.door_lock.presentation.activities.dashboard.MainActivity

/** Fingerprint (0), remove ads in the drawer (1), privacy policy (2), reset the security question (3). */
class DashboardClickListenerC(private val activity: MainActivity, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> activity.openWithInterstitialAd(AppConfig.dashboardNativeAdId, Intent(activity, FingerprintActivity::class.java))
            1 -> {
                // The drawer is closed before leaving so it is not still open behind the billing
                // screen.
                activity.closeDrawerIfOpen()
                activity.startActivity(Intent(activity, BillingActivity::class.java))
            }
            2 -> {
                activity.closeDrawerIfOpen()
                // The policy address comes from resources and opens in whatever app handles
                // ACTION_VIEW for it; startActivity throws ActivityNotFoundException if none does.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))))
            }
            3 -> activity.openWithInterstitialAd(AppConfig.securityQuestionNativeAdId, Intent(activity, SecurityQuestionSelection::class.java))
        }
    }
}
