/*
 * Shows a three-column grid of twelve theme thumbnails and opens a full-screen preview dialog for
 * the chosen one. onCreate loads a native ad unless ads are removed and reads how many picks may
 * pass between ads. It then wires an adapter whose click handler uses pendingStep and cycleLimit
 * to decide whether a pick goes through an interstitial or opens the preview at once.
 * showThemeBackground maps a grid position to its background image, and showThemeDialog displays
 * that image with a set-wallpaper button. View lookups go through a cache held by the activity.
 */
package com.example.door_lock.presentation.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import common.AppConfig;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.NavigationClickListener;
import handlers.ThemeSelectionListener;
import handlers.WallpaperClickListener;

import adapters.ThemeAdapter;
import ads.AdManager;
import interfaces.ThemeClickListener;

import com.dorvarex.door.lock.screen.free.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import prefs.PreferencesStore;

public final class Themes extends AppCompatActivity {
    public static final int DEFAULT_THEME_INDEX = 0;

    public ThemeAdapter themeAdapter;

    /**
     * Maps view ids to the views found by getViewById, for as long as the activity lives.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Replaced in onCreate by the parsed themePicksPerAd value; 1 holds only until then.
     */
    public int cycleLimit = 1;
    /**
     * Counts picks since the last ad pick; 0 means the next pick goes through an interstitial.
     */
    public int pendingStep;

    // Looks a view up by id and caches it.
    public final View getViewById(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(id));
        // Only views that are found get cached. A missing id returns null on every call and is
        // looked up again each time.
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            cache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AdManager.showInterstitial(this, AppConfig.themesBackAdId, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.applyLanguage(this);
        setContentView(R.layout.activity_themes);
        // When ads are removed, no native ad is requested and the am_native_th container is left
        // as it is.
        if (!((PreferencesStore) AppConfig.preferences()).isAdsRemoved()) {
            AdManager.showNativeAd(this, AppConfig.themesNativeAdId, (FrameLayout) getViewById(R.id.am_native_th));
        }
        // parseInt throws NumberFormatException if the configured value is not a whole number,
        // which aborts onCreate.
        this.cycleLimit = Integer.parseInt(AppConfig.themePicksPerAd);
        ((RecyclerView) getViewById(R.id.door_lock_theme_rv)).setHasFixedSize(true);
        // Three columns over the twelve images give four rows.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        ((RecyclerView) getViewById(R.id.door_lock_theme_rv)).setLayoutManager(layoutManager);
        // Order matters: the position of each image here is the index later passed to
        // showThemeBackground, so grid_img1 at 0 pairs with bg1.
        ArrayList<Integer> themeImages = new ArrayList<>();
        themeImages.add(Integer.valueOf(R.drawable.grid_img1));
        themeImages.add(Integer.valueOf(R.drawable.grid_img2));
        themeImages.add(Integer.valueOf(R.drawable.grid_img3));
        themeImages.add(Integer.valueOf(R.drawable.grid_img4));
        themeImages.add(Integer.valueOf(R.drawable.grid_img5));
        themeImages.add(Integer.valueOf(R.drawable.grid_img6));
        themeImages.add(Integer.valueOf(R.drawable.grid_img7));
        themeImages.add(Integer.valueOf(R.drawable.grid_img8));
        themeImages.add(Integer.valueOf(R.drawable.grid_img9));
        themeImages.add(Integer.valueOf(R.drawable.grid_img10));
        themeImages.add(Integer.valueOf(R.drawable.grid_img11));
        themeImages.add(Integer.valueOf(R.drawable.grid_img12));
        this.themeAdapter = new ThemeAdapter(this, themeImages, new ThemeClickListener() {
            // The first pick goes through an ad; later picks open the dialog directly until the step reaches the cycle limit.
            @Override
            public final void onThemeClick(int position) {
                // Trace with cycleLimit 2: the first pick has step 0, shows an interstitial and
                // sets pendingStep to 1. The second opens the preview and sets it to 2. The third
                // opens the preview, finds 2 equal to the limit and resets to 0, so the fourth
                // shows an ad again.
                int step = Themes.this.pendingStep;
                Themes themes = Themes.this;
                if (step == 0) {
                    AdManager.showInterstitial(themes, AppConfig.themePickAdId, new ThemeSelectionListener(Themes.this, position));
                    // pendingStep is read again after the ad call, and the increment below uses
                    // that fresh value.
                    step = Themes.this.pendingStep;
                    themes = Themes.this;
                } else {
                    Themes.this.showThemeBackground(position);
                    step = themes.pendingStep;
                    themes = Themes.this;
                    // The limit is compared with the value before the increment, so a limit of L
                    // allows L direct picks after each ad pick.
                    if (step == themes.cycleLimit) {
                        Themes.this.pendingStep = 0;
                        return;
                    }
                }
                themes.pendingStep = step + 1;
            }
        });
        ((RecyclerView) getViewById(R.id.door_lock_theme_rv)).setAdapter(this.themeAdapter);
        ((ImageButton) getViewById(R.id.back_from_themes)).setOnClickListener(new NavigationClickListener(this, 2));
    }

    public final void showThemeDialog(int theme_image, int index) {
        final Dialog dialog = new Dialog(this);
        // Window.FEATURE_NO_TITLE must be requested before setContentView or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.display_theme_dialog);
        // MATCH_PARENT makes the dialog fill the screen. The transparent background set below
        // lets the layout draw its own edges.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the preview do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // The child views are looked up after show, inside the dialog's own layout rather than the
        // activity's.
        dialog.show();
        ((ImageView) dialog.findViewById(R.id.theme_img)).setImageResource(theme_image);
        ((ImageButton) dialog.findViewById(R.id.set_wallpaper)).setOnClickListener(new WallpaperClickListener(this, theme_image, index, dialog));
    }

    public final void showThemeBackground(int index) {
        // The checks are separate ifs on distinct values, so at most one dialog opens. An index
        // outside 0 to 11 opens none.
        if (index == 0) {
            showThemeDialog(R.drawable.bg1, index);
        }
        if (index == 1) {
            showThemeDialog(R.drawable.bg2, index);
        }
        if (index == 2) {
            showThemeDialog(R.drawable.bg3, index);
        }
        if (index == 3) {
            showThemeDialog(R.drawable.bg4, index);
        }
        if (index == 4) {
            showThemeDialog(R.drawable.bg5, index);
        }
        if (index == 5) {
            showThemeDialog(R.drawable.bg6, index);
        }
        if (index == 6) {
            showThemeDialog(R.drawable.bg7, index);
        }
        if (index == 7) {
            showThemeDialog(R.drawable.bg8, index);
        }
        if (index == 8) {
            showThemeDialog(R.drawable.bg9, index);
        }
        if (index == 9) {
            showThemeDialog(R.drawable.bg10, index);
        }
        if (index == 10) {
            showThemeDialog(R.drawable.bg11, index);
        }
        if (index == 11) {
            showThemeDialog(R.drawable.bg12, index);
        }
    }
}
