// Stand-in for Google Mobile Ads' (pre-20) com.google.android.gms.ads.InterstitialAd, and the engine behind
// doubleclick.PublisherInterstitialAd. loadAd reports onAdLoaded on the main looper at once (onAdFailedToLoad(1),
// an invalid request, if no ad unit id is set); show() of a loaded ad reports onAdOpened then onAdClosed (both
// posted) and leaves it not loaded until the next loadAd. Nothing is displayed; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    /**
     * The real class throws IllegalStateException when the ad unit id is set a second time, but
     * this stub just replaces it.
     */
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        // The real class throws IllegalStateException when loadAd is called without an ad unit id,
        // but this stub reports failure code 1 to the listener instead.
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(() -> { if (listener != null) listener.onAdFailedToLoad(1); });
            return;
        }
        main.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) {
            Log.w("InterstitialAd", "show() before the ad loaded");
            return;
        }
        loaded = false;
        main.post(() -> { if (listener != null) listener.onAdOpened(); });
        main.post(() -> { if (listener != null) listener.onAdClosed(); });
    }
}
