/*
 * The tabs come from a string array. Its length sets the page count, and every position after the
 * third gets a news page, so extra titles would add more news pages. Only the visible page is
 * resumed. Each creation makes and requests a new interstitial in the static fields. The pages
 * later call InitAdmobInterstitial, which uses those fields, so it only works after a settings
 * screen has been created.
 */
package com.dorvarex.door.lock.screen.free.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.door.lock.screen.free.DoorConstant;
import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.fragments.AppLockFragment;
import com.dorvarex.door.lock.screen.free.fragments.LockSettingsFragment;
import com.dorvarex.door.lock.screen.free.fragments.NewsFeedFragment;
import com.dorvarex.door.lock.screen.free.fragments.PreferenceFragment;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.tabs.TabLayout;

/**
 * The settings host: four tabbed pages (lock, preferences, app lock, news) in a ViewPager, and the interstitial the
 * pages show when they open another screen.
 */
public class DoorSettingsActivity extends AppCompatActivity {

    /** Static so that the static InitAdmobInterstitial can reach them; each new instance replaces them. */
    public static PublisherInterstitialAd interstitialAd;
    /**
     * Holds the most recently created settings screen. InitAdmobInterstitial uses it as the
     * context for its network check.
     */
    static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_settings);
        currentActivity = this;
        final String[] titles = getResources().getStringArray(R.array.door_settings_tabs);
        ViewPager pager = findViewById(R.id.settingsPager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new LockSettingsFragment();
                    case 1: return new PreferenceFragment();
                    case 2: return new AppLockFragment();
                    default: return new NewsFeedFragment();
                }
            }

            @Override
            public int getCount() {
                // The number of tabs follows the titles array.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.settingsTabs)).setupWithViewPager(pager);
        // If ad setup fails, the failure is logged and the screen works without an interstitial.
        try {
            interstitialAd = new PublisherInterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loaded interstitial and requests the next one, or else requests one; without a network it does
     * nothing. Exceptions (such as no settings screen created yet) are only logged.
     */
    public static void InitAdmobInterstitial() {
        try {
            if (DoorConstant.isNetworkAvailable(currentActivity)) {
                // An interstitial that hasn't finished loading is skipped this time.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // A new request follows every call, shown or not, so a later call may find an ad
                // ready.
                interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
