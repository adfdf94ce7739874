package com.example.translator.ads_services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.example.doorappnew.R
import com.example.doorappnew.ads_services.Native_Banner_Ads
import com.example.doorappnew.interfaces.OnWelcomeAdDismissListener
import com.example.doorappnew.interfaces.WallpaperDownloadCompleteListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.preference.PowerPreference

/**
 * The older version's ads between and inside its screens: an AdMob interstitial, a Meta interstitial and AdMob and
 * Meta native ads, with the unit ids the splash stored from remote config. Whatever happens to an ad, the
 * caller's next step (an intent, a listener, closing the screen) always runs.
 */
class InnerAds {
    var amNativeInstance: UnifiedNativeAd? = null
    private var admobInterstitial: InterstitialAd? = null
    private var fbInterstitial: com.facebook.ads.InterstitialAd? = null

    fun loadAdmobInnerInterstitial(activity: Activity) {
        admobInterstitial = loadInterstitial(activity)
    }

    /** Shows the AdMob interstitial when one is loaded, then runs [next]; a new one is loaded for next time. */
    private fun showAdmob(activity: Activity, next: () -> Unit) = showInterstitial(admobInterstitial) {
        loadAdmobInnerInterstitial(activity)
        next()
    }

    fun showAdmobWelcomeInterstitialSimple(activity: Activity, context: Context, listener: OnWelcomeAdDismissListener) =
        showAdmob(activity) { listener.onAdDismissed() }

    fun showAdmobInnerInterstitialSimple(activity: Activity, context: Context) = showAdmob(activity) {}

    fun showAdmobInnerInterstitial(activity: Activity, context: Context, intent: Intent) =
        showAdmob(activity) { activity.startActivity(intent) }

    fun showAdmobInnerInterstitialForPassActive(activity: Activity, context: Context, intent: Intent) = showAdmob(activity) {
        activity.startActivity(intent)
        activity.finish()
    }

    /** What to do once the shown Meta interstitial is gone. */
    private var afterFbAd: (() -> Unit)? = null

    fun loadFbInnerInter(activity: Activity) {
        val ad = com.facebook.ads.InterstitialAd(activity, unitId(activity, "door_fb_interstitial", R.string.door_fb_interstitial))
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {}
            override fun onInterstitialDismissed(ad: Ad?) {
                afterFbAd?.invoke()
                afterFbAd = null
                loadFbInnerInter(activity)
            }

            override fun onError(ad: Ad?, error: AdError?) {}
            override fun onAdLoaded(ad: Ad?) {}
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }).build())
        fbInterstitial = ad
    }

    /** Shows the Meta interstitial when one is loaded, then runs [next]. */
    private fun showFb(activity: Activity, next: () -> Unit) {
        val ad = fbInterstitial
        if (ad == null || !ad.isAdLoaded) {
            loadFbInnerInter(activity)
            next()
            return
        }
        afterFbAd = next
        ad.show()
    }

    fun showFbInterSimple(activity: Activity, context: Context) = showFb(activity) {}

    /** Back from a screen: the screen closes after the ad. */
    fun showFbInterOnBack(activity: Activity, context: Context) = showFb(activity) { activity.finish() }

    fun showFbInterOnDownloadComplete(activity: Activity, context: Context, listener: WallpaperDownloadCompleteListener) =
        showFb(activity) { listener.onDownloadCompleted() }

    fun loadAdmobNative(context: Context, loaded: (UnifiedNativeAd) -> Unit, failed: () -> Unit = {}) {
        AdLoader.Builder(context, unitId(context, "door_adm_native", R.string.door_adm_native))
            .forUnifiedNativeAd { loaded(it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) = failed()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun loadAdmobNativeExit(activity: Activity) = loadAdmobNative(activity, { amNativeInstance = it })

    fun loadAdmobNativeSlider(activity: Activity) = loadAdmobNative(activity, { admobNativeSlider = it })

    fun loadAmNativeAdPermission(activity: Activity) = loadAdmobNative(activity, { permissionNative = it })

    /** The lock tab's native ad: AdMob's in [amFrame]; the placeholder text goes once it is in, or on failure. */
    fun loadAdmobNative(context: Context, amFrame: FrameLayout, fbLayout: NativeAdLayout, dummy: TextView) =
        loadAdmobNative(context, {
            dummy.visibility = View.GONE
            fbLayout.visibility = View.GONE
            populateUnifiedNativeAd(context, it, amFrame)
        }, {
            dummy.visibility = View.GONE
            amFrame.visibility = View.GONE
        })

    fun loadFbNativeAdSlider(activity: Activity) = loadFbNative(activity, { nativeAdSlider = it })

    fun loadFbNative(context: Context, loaded: (NativeAd) -> Unit, failed: () -> Unit = {}) {
        val ad = NativeAd(context, unitId(context, "door_fb_native", R.string.door_fb_native))
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {}
            override fun onError(ad: Ad?, error: AdError?) = failed()
            override fun onAdLoaded(loadedAd: Ad?) = loaded(ad)

            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }).build())
    }

    fun loadFbNativeAd(context: Context, layout: NativeAdLayout, dummy: TextView) =
        Native_Banner_Ads.loadNAtiveBannerAd(context, dummy, layout)

    /** Shows a Meta native ad in [layout]: its advertiser, text and call to action. */
    fun inflateFbAd(context: Context, ad: NativeAd, layout: NativeAdLayout) {
        ad.unregisterView()
        val cta = Button(context).apply { text = ad.adCallToAction }
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = ad.advertiserName })
            addView(TextView(context).apply { text = ad.adSocialContext })
            addView(cta)
        }
        val media = MediaView(context)
        card.addView(media, 0)
        layout.removeAllViews()
        layout.addView(card)
        layout.visibility = View.VISIBLE
        ad.registerViewForInteraction(card, media, media, listOf<View>(cta))
    }

    /** Shows an AdMob native ad in [frame]: its headline, text and call to action. */
    fun populateUnifiedNativeAd(context: Context, ad: UnifiedNativeAd, frame: FrameLayout) {
        val adView = UnifiedNativeAdView(context)
        val card = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        adView.headlineView = TextView(context).also { card.addView(it) }
        adView.bodyView = TextView(context).also { card.addView(it) }
        adView.callToActionView = Button(context).also { card.addView(it) }
        adView.addView(card)
        adView.setNativeAd(ad)
        frame.removeAllViews()
        frame.addView(adView)
        frame.visibility = View.VISIBLE
    }

    companion object {
        fun unitId(context: Context, key: String, fallback: Int): String =
            PowerPreference.getDefaultFile().getString(key, context.getString(fallback))

        fun loadInterstitial(activity: Activity) = InterstitialAd(activity).apply {
            setAdUnitId(unitId(activity, "door_adm_interstitial", R.string.door_adm_interstitial))
            loadAd(AdRequest.Builder().build())
        }

        /** Shows [ad] when it is loaded and runs [next] once it is closed; without one, runs [next] at once. */
        fun showInterstitial(ad: InterstitialAd?, next: () -> Unit) {
            if (ad == null || !ad.isLoaded) {
                next()
                return
            }
            ad.setAdListener(object : AdListener() {
                override fun onAdClosed() = next()
            })
            ad.show()
        }

        /** The Meta and AdMob native ads of the wallpaper slider's ad pages. */
        var nativeAdSlider: NativeAd? = null
        var admobNativeSlider: UnifiedNativeAd? = null
        var permissionNative: UnifiedNativeAd? = null

        @get:JvmName("sharedInstance")
        val instance: InnerAds by lazy { InnerAds() }

        @JvmStatic
        fun getInstance(): InnerAds = instance
    }
}
