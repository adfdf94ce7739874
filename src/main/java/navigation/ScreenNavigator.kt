package navigation

import android.app.Activity
import ads.AdManager
import callbacks.ActionCallback

object ScreenNavigator {
    fun navigate(activity: Activity, adId: String, callback: ActionCallback?) = AdManager.showInterstitial(activity, adId, callback)
}
