// Stand-in for Meta Audience Network's com.facebook.ads.AudienceNetworkAds: initialization notes the app
// and does nothing else (no network).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {}

    public static void initialize(Context context) { initialized = true; }
}
