/*
 * Takes the app-open ad stored in AppState and shows it if it is ready. AppState.isShowingAd stays
 * true from display until hide or a display failure. Every path ends in one onDismiss: at once
 * when no ready ad exists, after the ad is hidden, or after a failed display.
 */
package fullscreenads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import state.AppState

/** Shows the loaded resume (app-open) ad; the callback hears when it shows and when it is gone. */
object FullScreenAdManager {
    fun showAd(activity: Activity, adId: String, callback: FullScreenAdCallback) {
        // A nullable cast: nothing stored gives null, but a stored object of another type throws
        // ClassCastException.
        val ad = AppState.resumeAd as MaxAppOpenAd?
        if (ad == null || !ad.isReady()) {
            callback.onDismiss()
            return
        }
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {}
            override fun onAdDisplayed(maxAd: MaxAd) {
                AppState.isShowingAd = true
                callback.onAdShown()
            }

            override fun onAdHidden(maxAd: MaxAd) {
                AppState.isShowingAd = false
                // A shown ad is dropped, so nothing shows again until another ad is stored in
                // AppState.
                AppState.resumeAd = null
                callback.onDismiss()
            }

            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
            // After a failed display the ad stays in AppState, so a later call may try it again if
            // isReady still holds.
            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                AppState.isShowingAd = false
                callback.onDismiss()
            }
        })
        // Returns at once; the listener set above drives the rest.
        ad.showAd()
    }
}
