// Stand-in for Meta Audience Network's com.facebook.ads.NativeAd: a placeholder native ad (see
// NativeAdBase); media and icon views get a plain placeholder colour.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) { super(context, placementId); }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
        if (mediaView != null) mediaView.setBackgroundColor(Color.LTGRAY);
        if (iconView != null) iconView.setBackgroundColor(Color.LTGRAY);
        register(clickableViews);
    }
}
