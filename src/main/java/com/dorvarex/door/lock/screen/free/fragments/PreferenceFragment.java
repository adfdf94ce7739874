/*
 * Settings screen for the lock-screen theme and for a user photo on the theme, backed by the
 * "lock_prefs" shared preferences. onCreateView binds the views, applies a font from assets and
 * shows whichever of the two photo buttons matches the stored isPhotoOnTheme flag. Tapping the
 * visible "on" button clears the flag and the stored picturePath. Tapping the "off" button opens a
 * photo chooser with request code 20, after which onActivityResult sets the flag from whether
 * picturePath is now non-empty. Each of the three tap handlers first vibrates for 30 ms when
 * isVibration is stored true.
 */
package com.dorvarex.door.lock.screen.free.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvarex.door.lock.screen.free.DoorConstant;
import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.activities.DoorChoosePhotoActivity;
import com.dorvarex.door.lock.screen.free.activities.DoorSettingsActivity;
import com.dorvarex.door.lock.screen.free.activities.DoorThemesActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class PreferenceFragment extends Fragment {
    View rootView = null;

    Button photoOnButton, photoOffButton;
    TextView themeTitleText, themeStatusText, photoTitleText, photoStatusText;
    /**
     * Mirror of the stored isPhotoOnTheme flag, refreshed on view creation and again after the
     * chooser returns.
     */
    boolean photoOnTheme;
    RelativeLayout themeLayout;
    /**
     * Static and reassigned on every onCreateView, so it refers to the activity of the most
     * recently created view. The banner setup and the click handlers use it.
     */
    public static Activity act;
    /**
     * Static as well and reassigned on each view creation. Every read and write in this class goes
     * through it.
     */
    private static SharedPreferences sharedpreferences;
    Vibrator vibrator;

    public PreferenceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_preferences, container, false);

        // act has to be set first, because the preference lookup and the banner call just below
        // both read it.
        act = getActivity();

        sharedpreferences = act.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

        /*Init Ads*/
        InitAdmobBanner();

        // The font is loaded from assets on every view creation. createFromAsset throws if the
        // asset cannot be found.
        Typeface typeface = Typeface.createFromAsset(act.getAssets(), "Montserrat-Regular.otf");
        vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        photoOnButton = rootView.findViewById(R.id.btnPhotoOnThemeOn);
        photoOffButton = rootView.findViewById(R.id.btnPhotoOnThemeOff);
        photoStatusText = rootView.findViewById(R.id.tvPhotoOnThemeStatus);
        photoTitleText = rootView.findViewById(R.id.tvPhotoOnThemeTitle);

        themeTitleText = rootView.findViewById(R.id.tvSelectThemeTitle);
        themeStatusText = rootView.findViewById(R.id.tvSelectThemeStatus);

        photoOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoOnClick();
            }
        });
        photoOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoOffClick();
            }
        });
        themeLayout = rootView.findViewById(R.id.llSelectTheme);
        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectThemeClick();
            }
        });

        photoTitleText.setTypeface(typeface);
        themeTitleText.setTypeface(typeface);
        themeStatusText.setTypeface(typeface);
        photoStatusText.setTypeface(typeface);

        // Defaults to false when the key was never written, so a first run shows the off button
        // with the disabled status.
        photoOnTheme = sharedpreferences.getBoolean("isPhotoOnTheme", false);
        if (photoOnTheme) {
            photoOnButton.setVisibility(View.VISIBLE);
            photoOffButton.setVisibility(View.INVISIBLE);
            photoStatusText.setText(getResources().getString(R.string.status_enable));
        } else {

            photoOffButton.setVisibility(View.VISIBLE);
            photoOnButton.setVisibility(View.INVISIBLE);

            photoStatusText.setText(getResources().getString(R.string.status_disable));
        }
        return rootView;
    }

    public void selectThemeClick() {
        if (sharedpreferences.getBoolean("isVibration", false)) {
            // A short 30 ms pulse, given only when the isVibration preference is on.
            vibrator.vibrate(30);
        }
        // overridePendingTransition is called right after startActivity so that the slide
        // animation applies to this launch.
        startActivity(new Intent(act, DoorThemesActivity.class));
        act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        DoorSettingsActivity.InitAdmobInterstitial();
    }

    public void photoOnClick() {
        if (sharedpreferences.getBoolean("isVibration", false)) {
            vibrator.vibrate(30);
        }
        // Two separate edits, each committed synchronously: the flag is cleared first, then the
        // stored photo path is emptied.
        sharedpreferences.edit().putBoolean("isPhotoOnTheme", false).commit();
        sharedpreferences.edit().putString("picturePath", "").commit();

        // The buttons swap so the off button shows again, matching the flag just cleared.
        photoOffButton.setVisibility(View.VISIBLE);
        photoOnButton.setVisibility(View.INVISIBLE);
        photoStatusText.setText(getResources().getString(R.string.status_disable));
    }

    public void photoOffClick() {
        if (sharedpreferences.getBoolean("isVibration", false)) {
            vibrator.vibrate(30);
        }
        // Request code 20 is matched in onActivityResult. The result code is not checked there, so
        // returning from the chooser in any way leads to picturePath being re-read.
        startActivityForResult(new Intent(act, DoorChoosePhotoActivity.class), 20);
        act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Unlike the other taps, this one also asks for a full-screen ad, right after the chooser
        // is launched.
        StartAppAd.showAd(getContext());//StartApp advertisement
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            try {
                // The local is true when the stored path is empty or absent, and that stores the
                // flag as false. Any non-empty path stores it as true. For example, a path saved
                // by the chooser turns the flag on, while an untouched empty path leaves it off.
                boolean isPhotoLoaded = sharedpreferences.getString("picturePath", "").toString().isEmpty();
                if (isPhotoLoaded) {
                    sharedpreferences.edit().putBoolean("isPhotoOnTheme", false).commit();
                } else {
                    sharedpreferences.edit().putBoolean("isPhotoOnTheme", true).commit();
                }
            } catch (Exception e) {
                // Any exception while reading the path falls back to storing the flag as off.
                e.printStackTrace();
                sharedpreferences.edit().putBoolean("isPhotoOnTheme", false).commit();
            }
            // Reads back the flag just written and redraws the buttons and status text the same
            // way onCreateView does.
            photoOnTheme = sharedpreferences.getBoolean("isPhotoOnTheme", false);
            if (photoOnTheme) {
                photoOnButton.setVisibility(View.VISIBLE);
                photoOffButton.setVisibility(View.INVISIBLE);
                photoStatusText.setText(getResources().getString(R.string.status_enable));
            } else {

                photoOffButton.setVisibility(View.VISIBLE);
                photoOnButton.setVisibility(View.INVISIBLE);

                photoStatusText.setText(getResources().getString(R.string.status_disable));
            }
        }
    }

    /*Init Admob Banner Ad*/
    private void InitAdmobBanner() {
        // Without network the banner is never requested. With network, any failure in the lookup
        // or the load is printed and ignored.
        if (DoorConstant.isNetworkAvailable(act))
            try {
                AdView mAdView = rootView.findViewById(R.id.adViewBottom);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
