// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a banner frame usable from layout XML;
// loadAd shows a plain "Ad" placeholder label in it. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private TextView placeholder;

    public AdView(Context context) { super(context); }

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The real AdView throws IllegalStateException from loadAd when the ad size or ad unit id is
     * unset, but this stub checks neither.
     */
    public void loadAd(AdRequest request) {
        if (placeholder != null) return;
        placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
