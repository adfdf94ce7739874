package nativeads

import android.app.Activity
import android.widget.FrameLayout
import ads.AdManager

object NativeAdManager {
    @JvmStatic
    fun showNativeAd(activity: Activity, adId: String, container: FrameLayout) = AdManager.showNativeAd(activity, adId, container)
}
