// Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdView: a FrameLayout holding the
// binder's layout, with the bound views looked up by id (null where the layout lacks one).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    /**
     * Package fields here, with none of the SDK view's public getters such as getTitleTextView().
     */
    final TextView titleTextView, bodyTextView, advertiserTextView;
    final View iconImageView, callToActionButton;
    final ViewGroup mediaContentViewGroup, optionsContentViewGroup;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
        titleTextView = find(binder.titleTextViewId);
        bodyTextView = find(binder.bodyTextViewId);
        advertiserTextView = find(binder.advertiserTextViewId);
        iconImageView = find(binder.iconImageViewId);
        mediaContentViewGroup = find(binder.mediaContentViewGroupId);
        optionsContentViewGroup = find(binder.optionsContentViewGroupId);
        callToActionButton = find(binder.callToActionButtonId);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(int id) {
        return id == 0 ? null : (V) findViewById(id);
    }
}
