// Stand-in for Meta Audience Network's com.facebook.ads.NativeBannerAd: a placeholder native banner ad
// (see NativeAdBase); the icon view gets a plain placeholder colour.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) { super(context, placementId); }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        // Audience Network draws the ad's icon into iconView, but this stub only paints iconView
        // light gray.
        if (iconView != null) iconView.setBackgroundColor(Color.LTGRAY);
        register(clickableViews);
    }
}
