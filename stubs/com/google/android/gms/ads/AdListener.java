// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: ad events, each a no-op until
// overridden. The stand-in ads call them on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdClicked() {}
}
