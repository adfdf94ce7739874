/*
 * Keeps the splash screen's ad objects in one lazily created shared instance and leaves the actual
 * loading, showing and view filling to InnerAds. The splash calls loadAdmobSplashInterstitial
 * first, so the interstitial field is set before showAdmobSplashInterstitial passes it on. The
 * native loader stores the ad that arrived in nativeInstance or fbNativeInstance. The splash then
 * hands that ad to the matching populate or inflate method.
 */
package com.example.translator.ads_services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.example.doorappnew.interfaces.SplashNativeLoadingListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

/** The older version's splash ads: an interstitial before the next screen, and a native ad on the splash. */
class Splash_Ads {
    /**
     * Set when the AdMob native load succeeds and read back by the splash for
     * populateUnifiedNativeAdLctr; null until then.
     */
    var nativeInstance: UnifiedNativeAd? = null
    /**
     * Set by the Meta load, which starts only from AdMob's failure lambda, so a successful AdMob
     * load leaves this null.
     */
    var fbNativeInstance: NativeAd? = null
    private var interstitial: InterstitialAd? = null

    fun loadAdmobSplashInterstitial(activity: Activity) {
        // Replaces any earlier interstitial; showing before this call passes null to
        // InnerAds.showInterstitial.
        interstitial = InnerAds.loadInterstitial(activity)
    }

    /** The splash interstitial, then [intent]; the splash is closed either way. */
    fun showAdmobSplashInterstitial(activity: Activity, context: Context, intent: Intent) =
        InnerAds.showInterstitial(interstitial) {
            activity.startActivity(intent)
            activity.finish()
        }

    /** AdMob's native ad first (type 0), Meta's when AdMob has none (type 1); the listener hears which, or a failure. */
    fun loadAdmobNative(activity: Activity, listener: SplashNativeLoadingListener) =
        InnerAds.getInstance().loadAdmobNative(activity, {
            nativeInstance = it
            listener.onSplashNativeLoaded(true, 0)
        }) {
            InnerAds.getInstance().loadFbNative(activity, {
                fbNativeInstance = it
                listener.onSplashNativeLoaded(true, 1)
            }) { listener.onSplashNativeLoaded(false, -1) }
        }

    fun populateUnifiedNativeAdLctr(activity: Activity, ad: UnifiedNativeAd, frame: FrameLayout) =
        InnerAds.getInstance().populateUnifiedNativeAd(activity, ad, frame)

    fun inflateFbAdLctr(activity: Activity, ad: NativeAd, layout: NativeAdLayout) =
        InnerAds.getInstance().inflateFbAd(activity, ad, layout)

    companion object {
        // Kotlin's lazy is synchronized by default, so the first getInstance call creates the
        // instance and every caller then shares the same ad fields.
        private val shared by lazy { Splash_Ads() }

        @JvmStatic
        fun getInstance(): Splash_Ads = shared
    }
}
