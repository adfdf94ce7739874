// Stand-in for AppLovin MAX's com.applovin.sdk.AppLovinSdk: keeps settings and the mediation provider, and
// "initializes" at once, reporting onSdkInitialized on the main looper. No network.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() { return settings; }

    public void setMediationProvider(String provider) { mediationProvider = provider; }

    /**
     * The settings and provider kept here play no part: every call reports success with an empty
     * configuration, whereas the SDK initializes over the network.
     */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        getInstance(context);
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
