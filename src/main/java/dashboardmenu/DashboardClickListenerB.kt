/*
 * Routes four dashboard clicks by the constructor's variant. For the door-lock switch, the action
 * depends on the switch's current state and the overlay permission. Screens open through
 * MainActivity.openWithInterstitialAd, while outside links use a plain startActivity.
 */
package dashboardmenu

import android.content.Intent
import android.net.Uri
import android.view.View
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.BillingActivity
import com.example.door_lock.presentation.activities.DisablePasswordActivity
import com.example.door_lock.presentation.activities.SelectLockType
import com.example.door_lock.presentation.activities.WallpaperScreen
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import dialogs.PermissionDialog
import session.LockStateChecker

/** Wallpapers (0), the door lock switch (1), more apps (2), remove ads (3). */
class DashboardClickListenerB(private val activity: MainActivity, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> activity.openWithInterstitialAd(AppConfig.wallpapersBackAdId, Intent(activity, WallpaperScreen::class.java))
            // Branches are tried in order. A checked switch always leads to the disable screen
            // with enableLock false, whatever the permission. Only an unchecked switch checks the
            // permission: the lock type picker opens when it is granted, and PermissionDialog
            // opens otherwise.
            1 -> when {
                // binding!! throws if MainActivity's binding is still null when the click arrives.
                activity.binding!!.enabledDoorLockSwitch.isChecked -> activity.openWithInterstitialAd(
                    AppConfig.disablePasswordBackAdId, Intent(activity, DisablePasswordActivity::class.java).putExtra("enableLock", false))
                LockStateChecker.hasPermission(activity) -> activity.openWithInterstitialAd(AppConfig.lockTypePickAdId, Intent(activity, SelectLockType::class.java))
                else -> PermissionDialog(activity).show()
            }
            2 -> {
                activity.closeDrawerIfOpen()
                // ACTION_VIEW on the more_apps_url string lets the system pick an app;
                // startActivity throws ActivityNotFoundException when no app can handle it.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))))
            }
            3 -> activity.startActivity(Intent(activity, BillingActivity::class.java))
        }
    }
}
