/*
 * Shows a list of six language rows, saves the one the user picks and marks it as selected.
 * onCreate builds the binding from the inflated layout, may show a native ad, highlights the saved
 * language, then hides the continue button behind a progress bar for about three seconds and
 * attaches a listener to each row and button. changeLanguage sets the resource locale, stores the
 * code under "lng" in the "language" preferences and calls highlightSelectedLanguage, which reads
 * that value back. The binding field must be set in onCreate before any highlight or listener code
 * touches it.
 */
package com.example.door_lock.presentation.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import common.AppConfig;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import listeners.BackOrSpanishClickListener;
import listeners.EnglishOrItalianClickListener;
import listeners.FrenchOrHindiClickListener;
import listeners.GermanOrContinueClickListener;

import com.example.door_lock.presentation.activities.dashboard.MainActivity;
import com.dorvarex.door.lock.screen.free.R;
import com.safedk.android.utils.Logger;

import ads.AdManager;
import databinding.ActivityLanguageSelectorBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LanguageSelector extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Null until onCreate assigns it; every read below checks for null and throws instead of using
     * it, so methods that need views must run after onCreate.
     */
    public ActivityLanguageSelectorBinding binding;
    
    /**
     * Resets all six rows to the unselected gradient first, then gives only the row matching the
     * saved code the selected gradient. Without the reset, the previously chosen row would stay
     * highlighted next to the new one.
     */
    public final void highlightSelectedLanguage() {
        ActivityLanguageSelectorBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            // If throwUninitializedPropertyAccessException returns, throw null still stops here with a
            // NullPointerException, so a null binding is never used.
            throw null;
        }
        binding.clEnglish.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_lang_gradient_one));
        ActivityLanguageSelectorBinding frenchBinding = this.binding;
        if (frenchBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        frenchBinding.clFrench.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_lang_gradient_one));
        ActivityLanguageSelectorBinding germanBinding = this.binding;
        if (germanBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        germanBinding.clGerman.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_lang_gradient_one));
        ActivityLanguageSelectorBinding spanishBinding = this.binding;
        if (spanishBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        spanishBinding.clSpanish.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_lang_gradient_one));
        ActivityLanguageSelectorBinding italianBinding = this.binding;
        if (italianBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        italianBinding.clItalian.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_lang_gradient_one));
        ActivityLanguageSelectorBinding hindiBinding = this.binding;
        if (hindiBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        hindiBinding.clHindi.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_lang_gradient_one));
        // The file name "language", key "lng" and MODE_PRIVATE must match changeLanguage
        // and onCreate, or the highlight reads a different value than was saved.
        final SharedPreferences sharedPreferences = this.getSharedPreferences("language", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ty.MODE_PRIVATE\n        )");
        // A missing key yields "en", so English is highlighted on first run; String.valueOf turns
        // a null into "null", which matches no case. Any code outside the six cases, such as "ar",
        // leaves every row with the plain background.
        final String lang = String.valueOf(sharedPreferences.getString("lng", "en"));
        switch (lang) {
            case "fr": {
                final ActivityLanguageSelectorBinding selectedBinding = this.binding;
                if (selectedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectedBinding.clFrench.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_language_gradient_selected));
                break;
            }
            case "de": {
                final ActivityLanguageSelectorBinding selectedBinding = this.binding;
                if (selectedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectedBinding.clGerman.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_language_gradient_selected));
                break;
            }
            case "en": {
                final ActivityLanguageSelectorBinding selectedBinding = this.binding;
                if (selectedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectedBinding.clEnglish.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_language_gradient_selected));
                break;
            }
            case "es": {
                final ActivityLanguageSelectorBinding selectedBinding = this.binding;
                if (selectedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectedBinding.clSpanish.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_language_gradient_selected));
                break;
            }
            case "it": {
                final ActivityLanguageSelectorBinding selectedBinding = this.binding;
                if (selectedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectedBinding.clItalian.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_language_gradient_selected));
                break;
            }
            case "hi": {
                final ActivityLanguageSelectorBinding selectedBinding = this.binding;
                if (selectedBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectedBinding.clHindi.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_change_language_gradient_selected));
                break;
            }
        }
    }
    
    /**
     * Takes a bare language code such as "fr", applies it to this activity's resources, saves it
     * and refreshes the highlight. For example, changeLanguage("it") stores lng="it", so clItalian
     * gets the selected background and the other five are reset.
     */
    public final void changeLanguage(final String s) {
        final Resources resources = this.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "res.displayMetrics");
        final Configuration configuration = resources.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "res.configuration");
        // Only a language is given, no country, so "hi" becomes a Locale with language "hi" and an
        // empty country.
        configuration.setLocale(new Locale(s));
        // Strings looked up after this call use the new locale; text already set on views is not
        // reloaded by this line.
        resources.updateConfiguration(configuration, displayMetrics);
        final SharedPreferences sharedPreferences = this.getSharedPreferences("language", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ty.MODE_PRIVATE\n        )");
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "sharedPreferencesVar(context).edit()");
        // apply() writes to disk in the background but updates the in-memory values at once, so
        // the highlightSelectedLanguage call on the next line already reads the new code.
        edit.putString("lng", s).apply();
        this.highlightSelectedLanguage();
        // Runs after the code has been saved, so it is called with the new value already in
        // preferences.
        AppConfig.applyLanguage(this);
    }
    
    @Override
    public final void onBackPressed() {
        // The default back handling runs first; finish() is then called whether or not
        // MainActivity was started.
        super.onBackPressed();
        // MainActivity is opened only when AppConfig.dashboardCreated is true; otherwise back just closes this screen.
        if (AppConfig.dashboardCreated) {
            startActivityLogged(this, new Intent(this, MainActivity.class));
        }
        this.finish();
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Called before the layout is inflated, so it runs ahead of any resource lookups the
        // inflation makes.
        AppConfig.applyLanguage(this);
        final View view = this.getLayoutInflater().inflate(R.layout.activity_language_selector, null, false);
        // Lookups whose results are thrown away still check that each id exists in the layout; a
        // missing one throws at startup, so these ids must stay in activity_language_selector.
        requireView(view, R.id.adsLayout);
        final FrameLayout amNativeDash = (FrameLayout) requireView(view, R.id.am_native_dash);
        final ImageView backImg = (ImageView) requireView(view, R.id.backImg);
        final Button btnContinue = (Button) requireView(view, R.id.btnContinue);
        final LinearLayout clEnglish = (LinearLayout) requireView(view, R.id.clEnglish);
        final LinearLayout clFrench = (LinearLayout) requireView(view, R.id.clFrench);
        final LinearLayout clGerman = (LinearLayout) requireView(view, R.id.clGerman);
        final LinearLayout clHindi = (LinearLayout) requireView(view, R.id.clHindi);
        final LinearLayout clItalian = (LinearLayout) requireView(view, R.id.clItalian);
        final LinearLayout clSpanish = (LinearLayout) requireView(view, R.id.clSpanish);
        requireView(view, R.id.imageView4);
        requireView(view, R.id.ivArabic);
        requireView(view, R.id.ivEnglish);
        requireView(view, R.id.ivFrench);
        requireView(view, R.id.ivHindi);
        requireView(view, R.id.ivItalian);
        requireView(view, R.id.ivSpanish);
        requireView(view, R.id.linearLayout);
        final ProgressBar prog = (ProgressBar) requireView(view, R.id.prog);
        requireView(view, R.id.shimmerDash);
        // This id comes from the ad library's R class, not the app's, and must still resolve to a
        // child of this layout.
        requireView(view, com.applovin.sdk.R.id.title);
        requireView(view, R.id.topBar);
        requireView(view, R.id.tvArabic);
        requireView(view, R.id.tvEnglish);
        requireView(view, R.id.tvFrench);
        requireView(view, R.id.tvHindi);
        requireView(view, R.id.tvItalian);
        requireView(view, R.id.tvSpanish);
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        final ConstraintLayout root = (ConstraintLayout) view;
        // The binding keeps only the views used later: the ad container, back image, continue
        // button, the six language rows and the progress bar.
        this.binding = new ActivityLanguageSelectorBinding(root, amNativeDash, backImg, btnContinue,
                clEnglish, clFrench, clGerman, clHindi, clItalian, clSpanish, prog);
        this.setContentView(root);
        // The native ad is requested only when AppConfig.languageNativeAdId equals "am"; the same
        // value is then passed as the ad id.
        if (Intrinsics.areEqual(AppConfig.languageNativeAdId, "am")) {
            final String nativeAdId = AppConfig.languageNativeAdId;
            final ActivityLanguageSelectorBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            final FrameLayout nativeAdContainer = binding.amNativeDash;
            Intrinsics.checkNotNullExpressionValue(nativeAdContainer, "binding.amNativeDash");
            AdManager.showNativeAd(this, nativeAdId, nativeAdContainer);
        }
        final SharedPreferences sharedPreferences = this.getSharedPreferences("language", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ty.MODE_PRIVATE\n        )");
        final String lang = String.valueOf(sharedPreferences.getString("lng", "en"));
        // The saved language is only compared here; the highlight is applied by highlightSelectedLanguage().
        switch (lang) {
            case "de":
            case "es":
            case "fr":
            case "hi":
            case "it":
                break;
        }
        // Runs only after binding is assigned, since the highlight reads the row views from it.
        this.highlightSelectedLanguage();
        // With 3000 ms total and 1000 ms steps, onTick runs right when the timer starts and about
        // once per second, keeping the progress bar visible and the continue button hidden;
        // onFinish swaps them after about three seconds.
        new CountDownTimer(3000L, 1000L) {
            @Override
            public final void onFinish() {
                final ActivityLanguageSelectorBinding progressBinding = LanguageSelector.this.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressBinding.prog.setVisibility(View.GONE);
                final ActivityLanguageSelectorBinding continueBinding = LanguageSelector.this.binding;
                if (continueBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                continueBinding.btnContinue.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onTick(long millisUntilFinished) {
                final ActivityLanguageSelectorBinding progressBinding = LanguageSelector.this.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressBinding.prog.setVisibility(View.VISIBLE);
                final ActivityLanguageSelectorBinding continueBinding = LanguageSelector.this.binding;
                if (continueBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                continueBinding.btnContinue.setVisibility(View.GONE);
            }
        }.start();
        final ActivityLanguageSelectorBinding backBinding = this.binding;
        if (backBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each listener class is built with this activity and a mode number and serves two views:
        // mode 0 for the first, 1 for the second. For example, BackOrSpanishClickListener gets 0
        // on the back image and 1 on the Spanish row; what each mode does is decided inside the
        // listener.
        backBinding.backImg.setOnClickListener(new BackOrSpanishClickListener(this, 0));
        final ActivityLanguageSelectorBinding englishBinding = this.binding;
        if (englishBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        englishBinding.clEnglish.setOnClickListener(new EnglishOrItalianClickListener(this, 0));
        final ActivityLanguageSelectorBinding frenchBinding = this.binding;
        if (frenchBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        frenchBinding.clFrench.setOnClickListener(new FrenchOrHindiClickListener(this, 0));
        final ActivityLanguageSelectorBinding germanBinding = this.binding;
        if (germanBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        germanBinding.clGerman.setOnClickListener(new GermanOrContinueClickListener(this, 0));
        final ActivityLanguageSelectorBinding spanishBinding = this.binding;
        if (spanishBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        spanishBinding.clSpanish.setOnClickListener(new BackOrSpanishClickListener(this, 1));
        final ActivityLanguageSelectorBinding italianBinding = this.binding;
        if (italianBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        italianBinding.clItalian.setOnClickListener(new EnglishOrItalianClickListener(this, 1));
        final ActivityLanguageSelectorBinding hindiBinding = this.binding;
        if (hindiBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        hindiBinding.clHindi.setOnClickListener(new FrenchOrHindiClickListener(this, 1));
        final ActivityLanguageSelectorBinding continueBinding = this.binding;
        if (continueBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        continueBinding.btnContinue.setOnClickListener(new GermanOrContinueClickListener(this, 1));
    }

    // Finds a child of the inflated layout, failing the same way view bindings do when it is absent.
    private static View requireView(final View root, final int id) {
        final View child = AppConfig.findChildViewById(root, id);
        if (child == null) {
            // The message names the absent view through getResourceName, which returns the full
            // resource name, so the failing id can be found in the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * The fixed message is logged before the null check, so a call with a null intent is still
     * logged but starts nothing and returns quietly.
     */
    public static void startActivityLogged(Context context, Intent intent) {Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V"); if (intent == null) return;
        context.startActivity(intent);
    }

}
