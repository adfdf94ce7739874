// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: initialization completes at once
// (reported on the main looper) and the old rewarded video ad is one placeholder per process. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static final String TAG = "MobileAds";
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {}

    public static void initialize(Context context) { initialize(context, null); }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            InitializationStatus status = new InitializationStatus() {};
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new PlaceholderRewardedVideoAd();
        return rewardedVideoAd;
    }

    private static final class PlaceholderRewardedVideoAd implements RewardedVideoAd {
        private boolean loaded;

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            if (adUnitId == null || adUnitId.isEmpty()) {
                Log.w(TAG, "rewarded video: no ad unit id, nothing loaded");
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> loaded = true);
        }

        @Override
        public boolean isLoaded() { return loaded; }

        @Override
        public void show() {
            if (!loaded) {
                Log.w(TAG, "rewarded video: show() before it loaded");
                return;
            }
            // A real rewarded ad tells its RewardedVideoAdListener about opening, the reward and
            // closing, but this placeholder has no listener and grants no reward.
            loaded = false;
            Log.i(TAG, "rewarded video: placeholder shown and closed");
        }
    }
}
