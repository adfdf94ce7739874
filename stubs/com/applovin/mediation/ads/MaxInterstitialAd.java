// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd: it loads, shows and reports as the
// app-open ad stand-in does (MaxAppOpenAd). No network.
package com.applovin.mediation.ads;

import android.app.Activity;

/**
 * A subclass of MaxAppOpenAd here, which the SDK's interstitial is not.
 */
public class MaxInterstitialAd extends MaxAppOpenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) { super(adUnitId, activity); }
}
