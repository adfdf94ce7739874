// Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdLoader: a load fills the given
// view with a placeholder title and reports onNativeAdLoaded on the main looper (a click on the
// call-to-action view reports onNativeAdClicked). No network.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) { this.adUnitId = adUnitId; }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void loadAd(final MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxNativeAdListener l = listener;
            if (l == null) return;
            if (view == null) {
                l.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "No native ad view to fill"));
                return;
            }
            final MaxAd ad = new MaxAd(adUnitId);
            // Only the title is filled here, unlike the SDK, which also fills the body,
            // advertiser, icon, media and call-to-action views.
            if (view.titleTextView != null) view.titleTextView.setText("Ad placeholder");
            if (view.callToActionButton != null) {
                view.callToActionButton.setOnClickListener(v -> l.onNativeAdClicked(ad));
            }
            l.onNativeAdLoaded(view, ad);
        });
    }
}
