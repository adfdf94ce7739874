// Stand-in for Google Mobile Ads' (pre-20) com.google.android.gms.ads.doubleclick.PublisherInterstitialAd:
// behaves as the stand-in InterstitialAd, which does the work.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd ad;

    public PublisherInterstitialAd(Context context) { ad = new InterstitialAd(context); }

    public void setAdUnitId(String adUnitId) { ad.setAdUnitId(adUnitId); }

    public void setAdListener(AdListener listener) { ad.setAdListener(listener); }

    /**
     * The given request is dropped, while the real ad sends its targeting with the load.
     */
    public void loadAd(PublisherAdRequest request) { ad.loadAd(new AdRequest.Builder().build()); }

    public boolean isLoaded() { return ad.isLoaded(); }

    public void show() { ad.show(); }
}
