/*
 * These slots are written by SmallNativeAdListener and InitCallbacks. They stay null until a load
 * completes.
 */
package ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** The prefetched small native ad the wallpaper screen shows. */
object NativeAdManager {
    var nativeAdView: MaxNativeAdView? = null
    var nativeAd: MaxAd? = null
    var nativeAdLoader: MaxNativeAdLoader? = null
}
