// Stand-in for AppLovin MAX's com.applovin.sdk.AppLovinPrivacySettings: keeps the do-not-sell flag.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static volatile boolean doNotSell;

    private AppLovinPrivacySettings() {}

    public static void setDoNotSell(boolean value, Context context) { doNotSell = value; }

    public static boolean isDoNotSell(Context context) { return doNotSell; }
}
