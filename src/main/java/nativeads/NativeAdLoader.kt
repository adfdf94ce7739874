package nativeads

import android.app.Activity
import android.widget.FrameLayout
import ads.AdManager

object NativeAdLoader {
    @JvmStatic
    fun loadNativeAd(activity: Activity, adId: String, container: FrameLayout) = AdManager.showNativeAd(activity, adId, container)

    @JvmStatic
    fun loadNative(activity: Activity, adId: String, container: FrameLayout) = AdManager.showNativeAd(activity, adId, container)
}
