// Stand-in for Google Mobile Ads' (pre-20) com.google.android.gms.ads.reward.RewardedVideoAd: the
// process-wide rewarded video ad that MobileAds.getRewardedVideoAdInstance returns. loadAd makes it loaded
// (posted to the main looper) unless the ad unit id is empty; show() uses the loaded ad up, so it is not loaded
// again until the next loadAd. Nothing is displayed.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * The real interface also has setRewardedVideoAdListener, so it can report rewards.
 */
public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();
}
