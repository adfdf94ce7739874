/*
 * Loads an Audience Network native banner ad and fills a NativeAdLayout with it.
 * loadNAtiveBannerAd creates the ad from a stored placement ID and starts an asynchronous load.
 * Its listener switches visibility between a placeholder TextView and the ad layout. On success it
 * passes the loaded ad to inflateFBNativeBanner, which inflates the banner view, fills in the ad
 * text and registers the call-to-action button for clicks. The companion field fbNativeBanner is
 * shared by every caller and holds only the ad from the latest load request.
 */
package com.example.doorappnew.ads_services

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.doorappnew.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.preference.PowerPreference

class Native_Banner_Ads {

    companion object{

        /**
         * Each call to loadNAtiveBannerAd overwrites this, so with several containers it refers
         * only to the most recent request.
         */
        var fbNativeBanner: NativeBannerAd? = null

        fun inflateFBNativeBanner(
            context: Context,
            fbNativeBanner: NativeBannerAd,
            nativeAdLayout: NativeAdLayout
        ) {
            // The ad is detached from any view it was registered with earlier, so the registration
            // at the end of this method is its only one.
            fbNativeBanner.unregisterView()

            // Inflate the Ad view and add it into the ad container.
            // attachToRoot is false and the view is added explicitly, so the cast gets the
            // inflated LinearLayout rather than the container.
            val adView = LayoutInflater.from(context).inflate(
                R.layout.native_banner_layout,
                nativeAdLayout,
                false
            ) as LinearLayout
            // A banner from an earlier load in this container is replaced, not stacked.
            nativeAdLayout.removeAllViews()
            nativeAdLayout.addView(adView)

            // Add the AdOptionsView
            val adChoicesContainer: RelativeLayout =
                adView.findViewById(R.id.ad_choices_container_nb)
            // The AdOptionsView is built from this ad and the outer layout, then placed first in
            // its container at index 0.
            val adOptionsView = AdOptionsView(context, fbNativeBanner, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title_nb)
            val nativeAdSocialContext: TextView =
                adView.findViewById(R.id.native_ad_social_context_nb)
            val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label_nb)
            val nativeAdIconView: MediaView = adView.findViewById(R.id.native_icon_view_nb)
            val nativeAdCallToAction: Button =
                adView.findViewById(R.id.native_ad_call_to_action_nb)

            // Set the Text.
            nativeAdCallToAction.text = fbNativeBanner.adCallToAction
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the banner's
            // layout does not change when an ad has no call to action.
            nativeAdCallToAction.visibility =
                if (fbNativeBanner.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = fbNativeBanner.advertiserName
            nativeAdSocialContext.text = fbNativeBanner.adSocialContext
            sponsoredLabel.text = fbNativeBanner.sponsoredTranslation

            // Only the call-to-action button is clickable.
            val clickableViews: MutableList<View> = ArrayList()
            clickableViews.add(nativeAdCallToAction)
            // The whole adView counts as the ad, the MediaView receives the icon and only the
            // views in clickableViews respond to taps.
            fbNativeBanner.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews
            )
        }

        fun loadNAtiveBannerAd(
            context: Context,
            dummy_ad_db: TextView,
            native_banner_db: NativeAdLayout
        ) {
         
            if (fbNativeBanner != null) {
                fbNativeBanner = null
            }
            // The placement ID is read from the PowerPreference default file under
            // "door_fb_native_banner". The string resource of the same name is used when that key
            // holds nothing.
            fbNativeBanner = NativeBannerAd(context, PowerPreference.getDefaultFile().getString("door_fb_native_banner", context.getString(R.string.door_fb_native_banner)))
            val nativeAdListener: NativeAdListener = object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad?) {}
                override fun onLoggingImpression(ad: Ad?) {}
                override fun onError(
                    ad: Ad?,
                    error: AdError?
                ) {
                    Log.e(
                        "FB_NATIVE_BANNER",
                        "Failed: " + error!!.errorMessage
                    )
                    // On failure both views are hidden, so the screen shows neither the
                    // placeholder nor an empty ad area.
                    dummy_ad_db.visibility = View.GONE
                    native_banner_db.visibility = View.GONE
                }

                override fun onAdLoaded(ad: Ad?) {
                    dummy_ad_db.visibility = View.GONE
                    native_banner_db.visibility = View.VISIBLE
                    // The ad that loaded, not fbNativeBanner, which a later call to
                    // loadNAtiveBannerAd may already have replaced.
                    inflateFBNativeBanner(
                        context,
                        ad as NativeBannerAd,
                        native_banner_db
                    )
                }

                override fun onAdClicked(ad: Ad?) {}
            }
            // The load runs asynchronously. The listener runs later with the result, and it
            // updates the two views passed in here.
            fbNativeBanner!!.loadAd(
                fbNativeBanner!!.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build()
            )

        }

    }
}
