// Stand-in for Meta Audience Network's com.facebook.ads.NativeAdBase: a load reports onAdLoaded on the main
// looper at once with placeholder text; clicks on the registered views report onAdClicked. No network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private final List<View> clickables = new ArrayList<>();

    NativeAdBase(Context context, String placementId) { this.placementId = placementId; }

    @Override
    public String getPlacementId() { return placementId; }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() { return new NativeAdLoadConfigBuilder(); }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        // Loads never fail here, so onError never comes, unlike the library.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public String getAdvertiserName() { return loaded ? "Ad placeholder" : null; }

    public String getAdSocialContext() { return loaded ? "" : null; }

    public String getSponsoredTranslation() { return loaded ? "Sponsored" : null; }

    public String getAdCallToAction() { return loaded ? "Open" : null; }

    public boolean hasCallToAction() { return loaded; }

    public boolean isAdLoaded() { return loaded; }

    public void unregisterView() {
        for (View v : clickables) v.setOnClickListener(null);
        clickables.clear();
    }

    void register(List<View> views) {
        unregisterView();
        if (views == null) return;
        for (View v : views) {
            v.setOnClickListener(x -> { if (listener != null) listener.onAdClicked(this); });
            clickables.add(v);
        }
        // The impression is posted on registration, whether or not the ad is ever shown, unlike
        // the library, which logs it once the ad is on screen.
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onLoggingImpression(this));
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        NativeAdLoadConfigBuilder() {}

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() { return new NativeLoadAdConfig(listener); }
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) { this.listener = listener; }
    }
}
