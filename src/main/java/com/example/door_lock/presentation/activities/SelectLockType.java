/*
 * Lets the user pick a lock type, then sends them to a password screen. onCreate inflates the
 * layout, checks that each required child view exists, builds the binding, creates the
 * SessionManager and attaches click listeners to the lock images. saveLockSelection stores the
 * chosen type and shows an interstitial. When the ad finishes, it opens the disable-password or
 * the set-password screen depending on the saved password, then closes this activity. Leaving with
 * back also requests an interstitial.
 */
package com.example.door_lock.presentation.activities;

import databinding.SelectLockTypeBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import common.AppConfig;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import listeners.DotsOptionClickListener;
import listeners.NavigationClickListener;
import listeners.PatternOptionClickListener;
import listeners.PinOptionClickListener;

import ads.AdManager;
import callbacks.ActionCallback;
import session.SessionManager;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvarex.door.lock.screen.free.R;
import com.safedk.android.utils.Logger;

import java.util.LinkedHashMap;

public final class SelectLockType extends AppCompatActivity {
    public static final int INITIAL_POSITION = 0;
    /**
     * Assigned in onCreate only after every required view has been found, and null before that.
     */
    public SelectLockTypeBinding binding;
    /**
     * Set in onCreate before any listener is attached. saveLockSelection uses it without a null
     * check, so it must not run before onCreate.
     */
    public SessionManager sessionManager;

    /**
     * commit writes synchronously, so the type is stored before the ad is requested. Navigation
     * happens only later, from the ad callback.
     */
    public final void saveLockSelection(int type) {
        SessionManager sessionManager = this.sessionManager;
        sessionManager.editor.putInt("LOCK_SELECTED_POSITION", type);
        sessionManager.editor.commit();
        AdManager.showInterstitial(this, AppConfig.lockTypePickAdId, new ActionCallback() {
            @Override
            public final void onFinished() {
                // Stays null only when no password is saved at all. An empty saved password gives
                // FALSE, not null.
                Boolean hasPassword = null;
                CharSequence savedPassword = SelectLockType.this.sessionManager.getSavedPassword();
                if (savedPassword != null) {
                    hasPassword = Boolean.valueOf(savedPassword.length() > 0);
                }
                // With no saved password the callback returns early, so no screen is started and
                // this activity stays open.
                if (hasPassword == null) {
                    return;
                }
                boolean passwordSet = hasPassword.booleanValue();
                // A non-empty password such as "1234" (length 4 > 0) leads to
                // DisablePasswordActivity. An empty one leads to SetPasswordActivity.
                Intent lockaction = passwordSet ? new Intent(SelectLockType.this, DisablePasswordActivity.class) : new Intent(SelectLockType.this, SetPasswordActivity.class);
                lockaction.putExtra("enableLock", true);
                startActivityLogged(SelectLockType.this, lockaction);
                // Finishing removes the picker from the back stack, so pressing back on the next
                // screen does not return here.
                SelectLockType.this.finish();
            }

            // Logs the call for SafeDK and starts the activity when an intent is given.
            public static void startActivityLogged(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // The interstitial is requested after the default back handling and with no callback, so
        // nothing runs when it closes.
        super.onBackPressed();
        AdManager.showInterstitial(this, AppConfig.lockTypeBackAdId, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.applyLanguage(this);
        // Inflated with no parent and with attachToRoot false, so its children can be checked
        // before it becomes the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_select_lock_type, null, false);
        // Starts as adsLayout so that, if the first check fails, the exception names adsLayout.
        int missingId = R.id.adsLayout;
        // Each required view is checked in turn, and the first absent one sets missingId and falls
        // through to the exception. The binding keeps the views held in locals; the others are
        // only checked for presence.
        if (AppConfig.findChildViewById(view, R.id.adsLayout) != null) {
            ImageView backImg = (ImageView) AppConfig.findChildViewById(view, R.id.backImg);
            if (backImg != null) {
                ShapeableImageView dotsLock = (ShapeableImageView) AppConfig.findChildViewById(view, R.id.dots_lock);
                if (dotsLock != null) {
                    if (AppConfig.findChildViewById(view, R.id.imageView3) != null) {
                        FrameLayout nativeAd = (FrameLayout) AppConfig.findChildViewById(view, R.id.native_ad);
                        if (nativeAd != null) {
                            ShapeableImageView patternLock = (ShapeableImageView) AppConfig.findChildViewById(view, R.id.pattern_lock);
                            if (patternLock != null) {
                                ShapeableImageView pinLock = (ShapeableImageView) AppConfig.findChildViewById(view, R.id.pin_lock);
                                if (pinLock != null) {
                                    if (AppConfig.findChildViewById(view, R.id.pin_text) != null) {
                                        if (AppConfig.findChildViewById(view, R.id.shimmer) != null) {
                                            // This check is inverted: a missing title records its
                                            // id, and only a present title moves on to the topBar
                                            // check.
                                            if (AppConfig.findChildViewById(view, com.applovin.sdk.R.id.title) == null) {
                                                missingId = com.applovin.sdk.R.id.title;
                                            } else if (AppConfig.findChildViewById(view, R.id.topBar) != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // layout root must be that type or a
                                                // ClassCastException follows.
                                                this.binding = new SelectLockTypeBinding((ConstraintLayout) view, backImg, dotsLock, nativeAd, patternLock, pinLock);
                                                setContentView(view);
                                                this.sessionManager = new SessionManager(this);
                                                this.binding.backImg.setOnClickListener(new PatternOptionClickListener(this, 3));
                                                this.binding.dotsLock.setOnClickListener(new PinOptionClickListener(this, 3));
                                                this.binding.pinLock.setOnClickListener(new NavigationClickListener(this, 1));
                                                this.binding.patternLock.setOnClickListener(new DotsOptionClickListener(this, 3));
                                                AdManager.showNativeAd(this, AppConfig.lockTypeNativeAdId, this.binding.nativeAd);
                                                return;
                                            } else {
                                                missingId = R.id.topBar;
                                            }
                                        } else {
                                            missingId = R.id.shimmer;
                                        }
                                    } else {
                                        missingId = R.id.pin_text;
                                    }
                                } else {
                                    missingId = R.id.pin_lock;
                                }
                            } else {
                                missingId = R.id.pattern_lock;
                            }
                        } else {
                            missingId = R.id.native_ad;
                        }
                    } else {
                        missingId = R.id.imageView3;
                    }
                } else {
                    missingId = R.id.dots_lock;
                }
            } else {
                missingId = R.id.backImg;
            }
        }
        // Reached only when a required view is absent. For example, with pattern_lock missing,
        // missingId holds R.id.pattern_lock and getResourceName turns it into its full name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public SelectLockType() {
        new LinkedHashMap<>();
    }
}
