/*
 * Every entry point first reads the stored remove-ads flag. Because the flag is read on each call,
 * a purchase takes effect on the next ad without a restart. Each call builds a fresh AppLovin
 * loader; nothing is cached between calls. The interstitial shows as soon as it loads and sets
 * AppState.isShowingAd while it is on screen. Every ending (hidden, failed load, failed display)
 * goes through finish, so callers can put their next step in the callback. The review fields are
 * stored untyped and read back through typed getters.
 */
package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import common.AppConfig
import callbacks.ActionCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.dorvarex.door.lock.screen.free.R
import review.ReviewManager
import reviewflow.ReviewInfo
import sinks.ResultSink
import state.AppState
import store.PreferencesStore

/**
 * The app's ads: an interstitial between screens, after which the caller's callback always runs, and native ads in
 * the screens' containers. A bought remove-ads product skips both. Also keeps the prefetched in-app review.
 */
object AdManager {

    /** The review client's result sink and the review info it fetched (set while the app starts). */
    @JvmField
    var reviewManager: Any? = null

    /**
     * reviewInfo holds the ReviewInfo directly, while reviewManager holds a ResultSink whose
     * delegate is the review client.
     */
    @JvmField
    var reviewInfo: Any? = null

    /**
     * Unwraps the sink's delegate. It returns null while nothing is stored; a stored object of
     * another type throws ClassCastException.
     */
    val reviewClient: ReviewManager?
        get() = (reviewManager as ResultSink?)?.delegate as ReviewManager?

    val reviewDetails: ReviewInfo?
        get() = reviewInfo as ReviewInfo?

    private val adsRemoved: Boolean
        get() = (AppConfig.preferences() as PreferencesStore).isAdsRemoved()

    /** Shows an interstitial, then runs [callback]; at once when ads are removed or none can be shown. */
    @JvmStatic
    fun showInterstitial(activity: Activity, adId: String, callback: ActionCallback?) {
        if (adsRemoved) {
            finish(callback)
            return
        }
        // A new ad object is made on every call, so each interstitial needs a full network load
        // before it can appear.
        val ad = MaxInterstitialAd(adId, activity)
        ad.setListener(object : MaxAdListener {
            // The ad shows as soon as it loads, so the caller's next step waits for that load.
            override fun onAdLoaded(maxAd: MaxAd) = ad.showAd()
            override fun onAdDisplayed(maxAd: MaxAd) {
                AppState.isShowingAd = true
            }

            override fun onAdHidden(maxAd: MaxAd) {
                AppState.isShowingAd = false
                finish(callback)
            }

            override fun onAdClicked(maxAd: MaxAd) {}
            // A failed load never set isShowingAd, so it only runs the callback.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) = finish(callback)
            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                AppState.isShowingAd = false
                finish(callback)
            }
        })
        ad.loadAd()
    }

    /**
     * This is the single exit for every interstitial path. A null callback is allowed and simply
     * skipped.
     */
    private fun finish(callback: ActionCallback?) {
        callback?.onFinished()
    }

    /** Loads a native ad into [container]; the container stays hidden when ads are removed or the load fails. */
    @JvmStatic
    fun showNativeAd(activity: Activity, adId: String, container: FrameLayout) {
        // The container is hidden first, so a reused container doesn't keep showing an earlier ad
        // while the new one loads, or when ads are removed.
        container.visibility = View.GONE
        if (adsRemoved) {
            return
        }
        val loader = MaxNativeAdLoader(adId, activity)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                // Clearing first stops repeated loads into the same container from stacking ad
                // views.
                container.removeAllViews()
                container.addView(view)
                container.visibility = View.VISIBLE
            }

            // On failure the container stays GONE, as it was set at the start of the call.
            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
            override fun onNativeAdClicked(ad: MaxAd) {}
        })
        // Each call inflates its own ad view from the full native layout.
        loader.loadAd(MaxNativeAdView(nativeBinder(R.layout.applovin_native), activity))
    }

    /**
     * The full and small native layouts both go through this binder, so both must use the same
     * view ids.
     */
    fun nativeBinder(layoutId: Int): MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(layoutId)
        .setTitleTextViewId(R.id.title_text_view)
        .setBodyTextViewId(R.id.body_text_view)
        .setAdvertiserTextViewId(R.id.advertiser_textView)
        .setIconImageViewId(R.id.icon_image_view)
        .setMediaContentViewGroupId(R.id.media_view_container)
        .setOptionsContentViewGroupId(R.id.ad_options_view)
        .setCallToActionButtonId(R.id.cta_button)
        .build()
}
