// Stand-in for AppLovin MAX's com.applovin.sdk.AppLovinPrivacySettings: the do-not-sell flag has no effect here.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {}

    public static void setDoNotSell(boolean value, Context context) {}
}
