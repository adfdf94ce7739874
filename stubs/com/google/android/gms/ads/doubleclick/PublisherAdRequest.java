// Stand-in for Google Mobile Ads' (pre-20) com.google.android.gms.ads.doubleclick.PublisherAdRequest: an ad
// request for PublisherInterstitialAd; it carries nothing.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {}

    public static final class Builder {
        public PublisherAdRequest build() { return new PublisherAdRequest(); }
    }
}
