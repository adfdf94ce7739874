/*
 * Opens a screen that shows a full-screen ad with AppConfig.resumeAdId as soon as it is created
 * and closes itself when the ad is dismissed. Tapping the root view hands the click to
 * DotsOptionClickListener in mode 2.
 */
package com.example.door_lock.presentation.activities;

import android.os.Bundle;
import android.view.View;

import common.AppConfig;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import listeners.DotsOptionClickListener;

import com.dorvarex.door.lock.screen.free.R;

import java.util.Objects;

import fullscreenads.FullScreenAdCallback;
import fullscreenads.FullScreenAdManager;
import kotlin.jvm.internal.Intrinsics;
import viewbinding.SingleViewBinding;

public final class ResumeActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;
    public SingleViewBinding binding;
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        AppConfig.applyLanguage(this);
        final View view = this.getLayoutInflater().inflate(R.layout.activity_resume, null, false);
        Objects.requireNonNull(view, "rootView");
        SingleViewBinding viewBinding = new SingleViewBinding((ConstraintLayout) view);
        this.binding = viewBinding;
        this.setContentView(viewBinding.root);
        // The callback's onDismiss finishes this activity, so the screen stays open only while the
        // ad is up; onAdShown does nothing.
        FullScreenAdManager.INSTANCE.showAd(this, AppConfig.resumeAdId, new FullScreenAdCallback() {
            @Override
            public void onAdShown() {
            }
            
            @Override
            public void onDismiss() {
                ResumeActivity.this.finish();
            }
        });
        // binding was set above, so this check passes after a normal onCreate; the exception path
        // runs only if binding is null here.
        viewBinding = this.binding;
        if (viewBinding != null) {
            viewBinding.root.setOnClickListener(new DotsOptionClickListener(this, 2));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

}
