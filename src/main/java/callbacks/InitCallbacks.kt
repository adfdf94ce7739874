/*
 * Runs once the AppLovin SDK reports it is ready. The target is treated as a Context, and a
 * premium user gets nothing loaded. Otherwise two loads start in parallel. The first is an
 * app-open ad, stored in AppState with its load time once it loads. The second is the small native
 * ad, whose result SmallNativeAdListener puts into NativeAdManager.
 */
package callbacks

import android.content.Context
import ads.AdManager
import ads.NativeAdManager
import ads.SmallNativeAdListener
import common.AppConfig
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.dorvarex.door.lock.screen.free.R
import state.AppState
import store.PreferencesStore

/** Once the ad SDK is up, loads the resume ad and the wallpaper screen's small native ad. */
class InitCallbacks(private val target: Any, variant: Int) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        // target must be a Context; anything else throws ClassCastException here.
        val context = target as Context
        if ((AppConfig.preferences() as PreferencesStore).isPremium()) {
            return
        }
        val resumeAd = MaxAppOpenAd(AppConfig.resumeAdId, context)
        resumeAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // The ad is stored only on success, so a failed load leaves AppState.resumeAd and
                // loadTime as they were.
                AppState.resumeAd = resumeAd
                AppState.loadTime = System.currentTimeMillis()
            }

            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdHidden(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
        })
        resumeAd.loadAd()
        val loader = MaxNativeAdLoader(AppConfig.wallpapersNativeAdId, context)
        loader.setNativeAdListener(SmallNativeAdListener())
        // Uses the small native layout with the shared binder, so that layout must hold the same
        // view ids.
        loader.loadAd(MaxNativeAdView(AdManager.nativeBinder(R.layout.applovin_small_native), context))
        // The loader is kept in NativeAdManager, so it outlives this listener.
        NativeAdManager.nativeAdLoader = loader
    }
}
