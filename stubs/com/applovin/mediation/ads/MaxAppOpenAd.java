// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAppOpenAd: loadAd() makes it ready and
// reports onAdLoaded at once; showAd() shows nothing and reports onAdDisplayed then onAdHidden, after which it
// is no longer ready. Events go to the listener on the main looper. No network.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loaded;

    public MaxAppOpenAd(String adUnitId, Context context) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() {
        // Every load succeeds here, and onAdLoadFailed and onAdClicked are never reported, though
        // the SDK's ad can report both.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = new MaxAd(adUnitId);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() { return loaded != null; }

    public void showAd() {
        final MaxAd ad = loaded;
        loaded = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(-1, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
