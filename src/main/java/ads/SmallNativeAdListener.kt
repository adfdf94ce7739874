/*
 * Each successful load overwrites NativeAdManager's view and ad with the newest pair. A failed
 * load leaves the previous pair, or null, in place.
 */
package ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** Keeps the newest small native ad for the wallpaper screen. */
class SmallNativeAdListener : MaxNativeAdListener() {
    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        NativeAdManager.nativeAdView = view
        NativeAdManager.nativeAd = ad
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onNativeAdClicked(ad: MaxAd) {}
}
