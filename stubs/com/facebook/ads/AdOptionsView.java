// Stand-in for Meta Audience Network's com.facebook.ads.AdOptionsView: a small "AdChoices" label built in
// code.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdOptionsView extends FrameLayout {
    /**
     * Ignores the ad and layout and does nothing on tap, unlike the library's view, which opens
     * the ad-choices options.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        super(context);
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextSize(10);
        addView(label);
    }
}
