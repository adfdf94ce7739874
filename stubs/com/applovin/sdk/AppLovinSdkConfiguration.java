// Stand-in for AppLovin MAX's com.applovin.sdk.AppLovinSdkConfiguration: the (empty) result handed to
// AppLovinSdk.SdkInitializationListener.onSdkInitialized.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {}
}
