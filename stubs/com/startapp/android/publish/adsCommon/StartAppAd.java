// Stand-in for the StartApp (Start.io) SDK's com.startapp.android.publish.adsCommon.StartAppAd: showAd shows
// nothing and only logs the request. No network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    private StartAppAd() {}

    public static void showAd(Context context) { Log.i("StartAppAd", "showAd: placeholder, nothing shown"); }
}
