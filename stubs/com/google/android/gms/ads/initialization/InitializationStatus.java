// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus: what
// MobileAds.initialize reports when done (the stand-in has no adapters to describe).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
