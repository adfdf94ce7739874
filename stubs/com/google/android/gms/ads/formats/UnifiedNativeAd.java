// Stand-in for Google Mobile Ads' (pre-20) com.google.android.gms.ads.formats.UnifiedNativeAd: a native ad's
// texts. AdLoader hands out placeholder ones.
package com.google.android.gms.ads.formats;

/**
 * The real class also offers the icon, images, star rating and media content.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
