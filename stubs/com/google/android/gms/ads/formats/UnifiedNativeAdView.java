// Stand-in for Google Mobile Ads' (pre-20) com.google.android.gms.ads.formats.UnifiedNativeAdView: a frame
// (usable from layout XML) that knows its headline, body and call-to-action views; setNativeAd writes the ad's
// texts into those of them that are TextViews (a Button is one).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView;

    public UnifiedNativeAdView(Context context) { super(context); }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getBodyView() { return bodyView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    /**
     * In Google Mobile Ads, setNativeAd only registers the ad for clicks and impressions and the
     * app fills the views itself, but this stub writes the texts in.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        fill(headlineView, ad.getHeadline());
        fill(bodyView, ad.getBody());
        fill(callToActionView, ad.getCallToAction());
    }

    private static void fill(View view, String text) {
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
