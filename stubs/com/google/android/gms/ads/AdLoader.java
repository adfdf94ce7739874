// Stand-in for Google Mobile Ads' (pre-20) com.google.android.gms.ads.AdLoader: loadAd hands a placeholder
// UnifiedNativeAd to the builder's listener on the main looper at once (the AdListener hears
// onAdFailedToLoad(1), an invalid request, if the ad unit id is empty). No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    /**
     * The request is never read here, while the real loader sends its targeting with the ad
     * request.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) adListener.onAdFailedToLoad(1);
            } else if (nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(new PlaceholderNativeAd());
            }
        });
    }

    private static final class PlaceholderNativeAd extends UnifiedNativeAd {
        @Override
        public String getHeadline() { return "Ad placeholder"; }

        @Override
        public String getBody() { return "A placeholder native ad."; }

        @Override
        public String getCallToAction() { return "Open"; }
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
