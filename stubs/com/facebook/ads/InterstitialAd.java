// Stand-in for Meta Audience Network's com.facebook.ads.InterstitialAd: a load reports onAdLoaded on the
// main looper at once; show() of a loaded ad reports onInterstitialDisplayed then onInterstitialDismissed (both
// posted) and leaves it not loaded until the next load. Nothing is displayed; no network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    @Override
    public String getPlacementId() { return placementId; }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() { return new InterstitialAdLoadConfigBuilder(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        // Every load succeeds here, so onError never comes, unlike the library, which reports
        // failures such as no fill.
        main.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() { return loaded; }

    /** Returns false, reporting nothing, when no ad is loaded. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        // No onLoggingImpression is reported here, though the library logs an impression when the
        // ad shows.
        main.post(() -> { if (listener != null) listener.onInterstitialDisplayed(this); });
        main.post(() -> { if (listener != null) listener.onInterstitialDismissed(this); });
        return true;
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        InterstitialAdLoadConfigBuilder() {}

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() { return new InterstitialLoadAdConfig(listener); }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) { this.listener = listener; }
    }
}
