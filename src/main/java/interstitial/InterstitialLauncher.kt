package interstitial

import android.app.Activity
import ads.AdManager
import callbacks.ActionCallback

object InterstitialLauncher {
    fun show(activity: Activity, adId: String, callback: ActionCallback) = AdManager.showInterstitial(activity, adId, callback)
}
