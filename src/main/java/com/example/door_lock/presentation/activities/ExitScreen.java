/*
 * Shows the exit confirmation screen. onCreate inflates the layout and checks each required child
 * in turn before building an ActivityExitScreenBinding and showing the view. It then loads a
 * native ad into the ad frame, listens for rating changes, and attaches the yes and no listeners.
 * If any required child is missing, it throws an exception naming that view.
 */
package com.example.door_lock.presentation.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import common.AppConfig;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvarex.door.lock.screen.free.R;

import databinding.ActivityExitScreenBinding;

import java.util.LinkedHashMap;

import listeners.DotsOptionClickListener;
import listeners.PatternOptionClickListener;
import listeners.RatingChangeListener;

import ads.AdManager;

public final class ExitScreen extends AppCompatActivity {

    /**
     * binding is null until onCreate passes every view check, which is why each later read guards
     * against null.
     */
    public ActivityExitScreenBinding binding;

    public static final int defaultCode = 0;

    public ExitScreen() {
        new LinkedHashMap<>();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppConfig.applyLanguage(this);
        // Inflated without a parent, so the root is attached to the window only by setContentView
        // below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_exit_screen, null, false);
        // i always holds the id currently being checked, so the final exception can name the
        // missing view. If the rating bar and icon exist but nativeAd does not, i ends as
        // R.id.nativeAd, and the message names that view.
        int i = R.id.exit_rating;
        RatingBar ratingBar = (RatingBar) AppConfig.findChildViewById(inflate, R.id.exit_rating);
        if (ratingBar != null) {
            i = R.id.icon;
            // The icon, text1 and text2 are only checked for presence. The binding keeps no
            // reference to them.
            if (AppConfig.findChildViewById(inflate, R.id.icon) != null) {
                i = R.id.nativeAd;
                FrameLayout frameLayout = (FrameLayout) AppConfig.findChildViewById(inflate, R.id.nativeAd);
                if (frameLayout != null) {
                    i = R.id.noBtn;
                    Button noButton = (Button) AppConfig.findChildViewById(inflate, R.id.noBtn);
                    if (noButton != null) {
                        i = R.id.text1;
                        if (AppConfig.findChildViewById(inflate, R.id.text1) != null) {
                            i = R.id.text2;
                            if (AppConfig.findChildViewById(inflate, R.id.text2) != null) {
                                i = R.id.yesBtn;
                                Button yesButton = (Button) AppConfig.findChildViewById(inflate, R.id.yesBtn);
                                if (yesButton != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout, otherwise ClassCastException is thrown
                                    // here.
                                    this.binding = new ActivityExitScreenBinding((ConstraintLayout) inflate, ratingBar, frameLayout, noButton, yesButton);
                                    setContentView(inflate);
                                    ActivityExitScreenBinding adBinding = this.binding;
                                    // binding was assigned just above, so this and the later null
                                    // checks always pass at this point.
                                    FrameLayout frameLayout2 = adBinding == null ? null : adBinding.nativeAd;
                                    if (frameLayout2 != null) {
                                        // The ad is requested after setContentView, so the frame
                                        // is already part of the window's view tree.
                                        AdManager.showNativeAd(this, AppConfig.exitNativeAdId, frameLayout2);
                                    }
                                    ActivityExitScreenBinding ratingBinding = this.binding;
                                    RatingBar ratingBar2 = ratingBinding == null ? null : ratingBinding.exitRating;
                                    if (ratingBar2 != null) {
                                        ratingBar2.setOnRatingBarChangeListener(new RatingChangeListener(this));
                                    }
                                    ActivityExitScreenBinding yesBinding = this.binding;
                                    if (yesBinding != null) {
                                        Button yesBtn = yesBinding.yesBtn;
                                        if (yesBtn != null) {
                                            // Both buttons reuse the listener classes from
                                            // BillingActivity, but with code 1 instead of 0.
                                            yesBtn.setOnClickListener(new DotsOptionClickListener(this, 1));
                                        }
                                    }
                                    ActivityExitScreenBinding noBinding = this.binding;
                                    if (noBinding != null) {
                                        Button noBtn = noBinding.noBtn;
                                        if (noBtn != null) {
                                            noBtn.setOnClickListener(new PatternOptionClickListener(this, 1));
                                        }
                                    }
                                    // Returning here skips the throw, so reaching the throw means
                                    // one of the checks above failed.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the form package:id/entry, so a missing no button yields a
        // message ending in id/noBtn.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
