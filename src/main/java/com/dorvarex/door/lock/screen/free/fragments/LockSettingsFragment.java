/*
 * Runs the settings screen of a door-style lock screen. It reads flags from the "lock_prefs"
 * SharedPreferences, shows each setting as an on/off button pair with a status text, and writes
 * the flag back when one of those buttons is tapped. Tapping the protection control while it is
 * disabled, or reset password while it is enabled, opens a full-screen lock-type popup; picking a
 * type launches DoorResetPasswordActivity under request code 0. Turning protection off launches
 * that activity under request code 1. onActivityResult then sets isActivate from the isPassword
 * flag, starts or stops ScreenLockService, reloads the cached flags and redraws the buttons
 * through toggleButtonsVisibility.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvarex.door.lock.screen.free.DoorConstant;
import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.activities.DoorResetPasswordActivity;
import com.dorvarex.door.lock.screen.free.activities.DoorSecretQuestionActivity;
import com.dorvarex.door.lock.screen.free.activities.DoorSettingsActivity;
import com.dorvarex.door.lock.screen.free.popup.DoorTypeGridAdapter;
import com.dorvarex.door.lock.screen.free.popup.DoorTypeGridmodel;
import com.example.door_lock.data.service.ScreenLockService;
import com.example.doorappnew.utils.SessionManager;

import java.util.ArrayList;

public class LockSettingsFragment extends Fragment {
	View rootView = null;
	/**
	 * Static, so one handle is shared by every instance of this fragment. It is assigned in
	 * onCreateView, so every click handler assumes that method has already run.
	 */
	private static SharedPreferences sharedpreferences;
	/**
	 * Cached copies of isActivate, isSound, isVibration and is_12. toggleButtonsVisibility draws
	 * only from these fields, so they must be reloaded from preferences before it is called.
	 */
	boolean activated, soundEnabled, vibrationEnabled, twelveHourEnabled;
	RelativeLayout resetPasswordLayout, secretQuestionLayout;
	TextView protectionStatus, resetStatus, soundStatus, vibrationStatus,
			timeStatus, protectionTitle, resetTitle, soundTitle,
			vibrationTitle, secretQuestionTitle, secretQuestionStatus,
			timeTitle;
	Button protectionOnButton, protectionOffButton, soundOnButton,
			soundOffButton, vibrationOnButton, vibrationOffButton,
			timeOnButton, timeOffButton;
	/**
	 * Host activity, also static and set in onCreateView. It is the Context for intents, services,
	 * the popup adapter and slide transitions.
	 */
	public static Activity act;
	Vibrator vibrator;
	/**
	 * Rebuilt each time the lock-type popup opens; the grid adapter and item-click handler both
	 * work on this same list.
	 */
	ArrayList<DoorTypeGridmodel> lockTypeModels;
	PopupWindow lockTypePopup;
	/**
	 * The index in this array is the lock-type position. Values 0 and 1 are what gets stored as
	 * lockSelectedPosition and what onActivityResult maps the stored lock-type string to.
	 */
	Integer[] lockTypeImages = {R.drawable.dots_lock_type,
			R.drawable.pettran_lock_type};

	/**
	 * Inflates the layout, wires every control to its handler and applies the Montserrat typeface
	 * to the status and title texts. It then may open the reset screen once, loads the four flags
	 * and draws the button pairs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lock_settings, container,
				false);
		act = getActivity();
		sharedpreferences = act.getSharedPreferences("lock_prefs",
				Context.MODE_PRIVATE);
		// Must follow the inflate above, since the banner view is looked up in rootView.
		InitAdmobBanner();
		Typeface typeFace = Typeface.createFromAsset(act.getAssets(),
				"Montserrat-Regular.otf");
		vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
		protectionOnButton = (Button) rootView
				.findViewById(R.id.btnProtectionOn);
		protectionOffButton = (Button) rootView
				.findViewById(R.id.btnProtectionOff);
		protectionStatus = (TextView) rootView
				.findViewById(R.id.tvProtectionStatus);
		protectionStatus.setTypeface(typeFace);
		protectionOnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				protectionOnClick();
			}
		});
		protectionOffButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				protectionOffClick();
			}
		});
		soundOnButton = (Button) rootView.findViewById(R.id.btnSoundOn);
		soundOffButton = (Button) rootView.findViewById(R.id.btnSoundOff);
		soundStatus = (TextView) rootView.findViewById(R.id.tvSoundStatus);
		soundStatus.setTypeface(typeFace);
		soundOnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				soundOnClick();
			}
		});
		soundOffButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				soundOffClick();
			}
		});

		vibrationOnButton = (Button) rootView.findViewById(R.id.btnVibrationOn);
		vibrationOffButton = (Button) rootView
				.findViewById(R.id.btnVibrationOff);
		vibrationStatus = (TextView) rootView.findViewById(R.id.tvVibrationStatus);
		vibrationStatus.setTypeface(typeFace);
		vibrationOnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vibrationOnClick();
			}
		});
		vibrationOffButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vibrationOffClick();
			}
		});

		timeOnButton = (Button) rootView.findViewById(R.id.btnTimeOn);
		timeOffButton = (Button) rootView.findViewById(R.id.btnTimeOff);
		timeStatus = (TextView) rootView.findViewById(R.id.tvTimeStatus);
		timeStatus.setTypeface(typeFace);
		timeOnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				timeOnClick();
			}
		});
		timeOffButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				timeOffClick();
			}
		});
		resetPasswordLayout = (RelativeLayout) rootView
				.findViewById(R.id.llResetPassword);
		resetPasswordLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				resetPasswordClick();
			}
		});
		secretQuestionLayout = (RelativeLayout) rootView
				.findViewById(R.id.rlSecretQuestion);
		secretQuestionLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				secretQuestionClick();
			}
		});
		protectionTitle = (TextView) rootView.findViewById(R.id.tvProtectionTitle);
		resetTitle = (TextView) rootView.findViewById(R.id.tvResetTitle);
		resetStatus = (TextView) rootView.findViewById(R.id.tvResetStatus);
		soundTitle = (TextView) rootView.findViewById(R.id.tvSoundTitle);
		vibrationTitle = (TextView) rootView.findViewById(R.id.tvVibrationTitle);
		secretQuestionTitle = (TextView) rootView
				.findViewById(R.id.tvSecretQuestionTitle);
		secretQuestionStatus = (TextView) rootView
				.findViewById(R.id.tvSecretQuestionStatus);
		timeTitle = (TextView) rootView.findViewById(R.id.tvTimeTitle);
		protectionTitle.setTypeface(typeFace);
		resetTitle.setTypeface(typeFace);
		resetStatus.setTypeface(typeFace);
		soundTitle.setTypeface(typeFace);
		vibrationTitle.setTypeface(typeFace);
		secretQuestionTitle.setTypeface(typeFace);
		secretQuestionStatus.setTypeface(typeFace);
		timeTitle.setTypeface(typeFace);
		try {
			// One-shot flag: it is cleared and committed before launching, so the reset screen
			// opens once per setting of the flag and not on the next view creation. Request code 0
			// routes the result through the activation branch of onActivityResult.
			if (sharedpreferences.getBoolean("openResetPassword", false)) {
				sharedpreferences.edit()
						.putBoolean("openResetPassword", false).commit();
				Intent intent = new Intent(act,
						DoorResetPasswordActivity.class);
				intent.putExtra("which", "1st");
				startActivityForResult(intent, 0);
				act.overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Defaults: isActivate false, isSound true, isVibration false, is_12 false.
		// onActivityResult reloads with the same defaults.
		activated = sharedpreferences.getBoolean("isActivate", false);
		soundEnabled = sharedpreferences.getBoolean("isSound", true);
		vibrationEnabled = sharedpreferences.getBoolean("isVibration", false);
		twelveHourEnabled = sharedpreferences.getBoolean("is_12", false);
		toggleButtonsVisibility();
		return rootView;
	}

	/**
	 * protectionOnButton is visible only while protection is active, so this is the turn-off path.
	 * Request code 1 lets onActivityResult deactivate when the activity leaves isPassword false.
	 */
	public void protectionOnClick() {
        if (sharedpreferences.getBoolean("isVibration", false))
            vibrator.vibrate(30);
        Intent intent = new Intent(act, DoorResetPasswordActivity.class);
        intent.putExtra("which", "disable");
        startActivityForResult(intent, 1);
        act.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        DoorSettingsActivity.InitAdmobInterstitial();
	}

	/**
	 * protectionOffButton is visible only while protection is inactive, so tapping it begins
	 * activation by choosing a lock type.
	 */
	public void protectionOffClick() {
		if (sharedpreferences.getBoolean("isVibration", false))
			vibrator.vibrate(30);
		alertChooseLockType();
	}

	/**
	 * Shows a full-screen grid of the lock types with the stored one checked. Tapping the
	 * background closes it with nothing saved. Tapping an item stores its position and opens
	 * password setup.
	 */
	public void alertChooseLockType() {
		lockTypeModels = new ArrayList<DoorTypeGridmodel>();
		for (int i = 0; i < lockTypeImages.length; i++) {
			// The model at the stored lockSelectedPosition (default 0) is the only one checked. A
			// stored position outside 0..1 leaves none checked.
			if (i != sharedpreferences.getInt("lockSelectedPosition", 0))
				lockTypeModels.add(new DoorTypeGridmodel(lockTypeImages[i],
						false));
			else
				lockTypeModels
						.add(new DoorTypeGridmodel(lockTypeImages[i], true));
		}
		View view = getLayoutInflater().inflate(R.layout.door_type_layout,
				null);
		// MATCH_PARENT in both directions makes the popup cover the screen.
		// Passing true makes it focusable.
		lockTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		lockTypePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		lockTypePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		final DoorTypeGridAdapter adapter = new DoorTypeGridAdapter(act,
				R.layout.door_type_grid_item, lockTypeModels, act);
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		RelativeLayout cancel = (RelativeLayout) view
				.findViewById(R.id.rlMainBackgroundLayout);
		// The background layout acts as the cancel area: it dismisses the popup without writing
		// anything.
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lockTypePopup.dismiss();
			}
		});
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
									long id) {
				// Example: with 0 stored, tapping item 1 unchecks both models, checks item 1,
				// commits 1, opens password setup with "1st" under request code 0, then dismisses
				// the popup.
				for (int i = 0; i < lockTypeModels.size(); i++)
					lockTypeModels.get(i).setCheck(false);
				lockTypeModels.get(pos).setCheck(true);
				adapter.notifyDataSetChanged();
				// commit writes synchronously, so the new position is stored before the password
				// activity starts.
				sharedpreferences.edit().putInt("lockSelectedPosition", pos)
						.commit();
                Intent intent = new Intent(act,
                        DoorResetPasswordActivity.class);
                intent.putExtra("which", "1st");
                startActivityForResult(intent, 0);
                act.overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                DoorSettingsActivity.InitAdmobInterstitial();
				lockTypePopup.dismiss();
			}
		});
		// Loads the banner inside the popup; any failure is only printed, and the popup still
		// works.
		try {
			AdView mAdView = (AdView) view.findViewById(R.id.adViewBottom2);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resetting goes through the same lock-type popup as activation. While protection is inactive
	 * only a toast is shown, so a reset needs the lock enabled first.
	 */
	public void resetPasswordClick() {
		if (sharedpreferences.getBoolean("isVibration", false))
			vibrator.vibrate(30);
		if (activated)
			alertChooseLockType();
		else
			Toast.makeText(getActivity(), "Enable Lock Please!",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * soundOnButton is shown while sound is enabled, so tapping it turns sound off. The feedback
	 * vibration comes after the write here, unlike most handlers.
	 */
	public void soundOnClick() {
		sharedpreferences.edit().putBoolean("isSound", false).commit();
		// The lock screen plays its unlock sound by its own session's SOUND_STATUS.
		new SessionManager(act).setSoundStatus(false);
		soundOffButton.setVisibility(View.VISIBLE);
		soundOnButton.setVisibility(View.INVISIBLE);
		soundStatus
				.setText(getResources().getString(R.string.status_disable));
		if (sharedpreferences.getBoolean("isVibration", false))
			vibrator.vibrate(30);
	}

	public void soundOffClick() {
		sharedpreferences.edit().putBoolean("isSound", true).commit();
		// Keeps the session's sound status in step with isSound, the same way soundOnClick does
		// for the off case.
		new SessionManager(act).setSoundStatus(true);
		soundOnButton.setVisibility(View.VISIBLE);
		soundOffButton.setVisibility(View.INVISIBLE);
		soundStatus
				.setText(getResources().getString(R.string.status_enable));
		if (sharedpreferences.getBoolean("isVibration", false))
			vibrator.vibrate(30);
	}

	/**
	 * The vibration toggles give no haptic tick of their own; the new flag is used by the other
	 * handlers' checks from the next tap on.
	 */
	public void vibrationOnClick() {
		sharedpreferences.edit().putBoolean("isVibration", false).commit();
		vibrationOffButton.setVisibility(View.VISIBLE);
		vibrationOnButton.setVisibility(View.INVISIBLE);
		vibrationStatus
				.setText(getResources().getString(R.string.status_disable));
	}

	public void vibrationOffClick() {
		sharedpreferences.edit().putBoolean("isVibration", true).commit();
		vibrationOnButton.setVisibility(View.VISIBLE);
		vibrationOffButton.setVisibility(View.INVISIBLE);
		vibrationStatus
				.setText(getResources().getString(R.string.status_enable));
	}

	public void secretQuestionClick() {
		if (sharedpreferences.getBoolean("isVibration", false))
			vibrator.vibrate(30);
		startActivity(new Intent(act, DoorSecretQuestionActivity.class));
		act.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		DoorSettingsActivity.InitAdmobInterstitial();
	}

	/**
	 * The On button is shown while is_12 is true, so tapping it clears the flag and swaps to the
	 * Off button.
	 */
	public void timeOnClick() {
		if (sharedpreferences.getBoolean("isVibration", false))
			vibrator.vibrate(30);
		sharedpreferences.edit().putBoolean("is_12", false).commit();
		timeOffButton.setVisibility(View.VISIBLE);
		timeOnButton.setVisibility(View.INVISIBLE);
		timeStatus
				.setText(getResources().getString(R.string.status_disable));
	}

	public void timeOffClick() {
		if (sharedpreferences.getBoolean("isVibration", false))
			vibrator.vibrate(30);
		sharedpreferences.edit().putBoolean("is_12", true).commit();
		timeOnButton.setVisibility(View.VISIBLE);
		timeOffButton.setVisibility(View.INVISIBLE);
		timeStatus
				.setText(getResources().getString(R.string.status_enable));
	}

	/**
	 * Request code 0 comes from activation or reset (onCreateView and the lock-type popup), and 1
	 * comes from the disable flow in protectionOnClick. Any other code is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// Default false: if isPassword is missing, protection is recorded as inactive and the
			// service is not started.
			if (sharedpreferences.getBoolean("isPassword", false)) {
				sharedpreferences.edit().putBoolean("isActivate", true)
						.commit();
				act.startService(new Intent(act, ScreenLockService.class));
			} else
				sharedpreferences.edit().putBoolean("isActivate", false)
						.commit();
			// Flags are reread from preferences rather than taken from the branch above, so the
			// cache reflects what is stored, including values the launched activity wrote.
			activated = sharedpreferences.getBoolean("isActivate", false);
			twelveHourEnabled = sharedpreferences.getBoolean("is_12", false);
			soundEnabled = sharedpreferences.getBoolean("isSound", true);
			vibrationEnabled = sharedpreferences.getBoolean("isVibration",
					false);
			// Maps the stored lock-type string to a grid position: "dotslock" gives 0 and
			// "patternlock" gives 1, ignoring case. Any other value, including the "no value"
			// default, leaves lockSelectedPosition unchanged.
			if (sharedpreferences.getString("fuckingLockTypeCheck", "no value")
					.equalsIgnoreCase("dotslock"))
				sharedpreferences.edit().putInt("lockSelectedPosition", 0)
						.commit();
			else if (sharedpreferences.getString("fuckingLockTypeCheck",
					"no value").equalsIgnoreCase("patternlock"))
				sharedpreferences.edit().putInt("lockSelectedPosition", 1)
						.commit();
			toggleButtonsVisibility();
		} else if (requestCode == 1) {
			// Default true here: a missing isPassword keeps protection on. Only an explicit false
			// deactivates it, stops the service and shows the toast.
			if (!sharedpreferences.getBoolean("isPassword", true)) {
				sharedpreferences.edit().putBoolean("isActivate", false)
						.commit();
				act.stopService(new Intent(act, ScreenLockService.class));
				Toast.makeText(act, "Lock screen disabled", Toast.LENGTH_SHORT)
						.show();
			} else
				sharedpreferences.edit().putBoolean("isActivate", true)
						.commit();
			activated = sharedpreferences.getBoolean("isActivate", false);
			twelveHourEnabled = sharedpreferences.getBoolean("is_12", false);
			soundEnabled = sharedpreferences.getBoolean("isSound", true);
			vibrationEnabled = sharedpreferences.getBoolean("isVibration",
					false);
			toggleButtonsVisibility();
		}
	}

	/**
	 * For each of the four settings, shows exactly one button of its pair: On when the cached flag
	 * is true, Off otherwise, with the matching status text. INVISIBLE rather than GONE keeps the
	 * hidden button's space in the layout.
	 */
	private void toggleButtonsVisibility() {
		if (activated) {
			protectionOnButton.setVisibility(View.VISIBLE);
			protectionOffButton.setVisibility(View.INVISIBLE);
			protectionStatus
					.setText(getResources().getString(R.string.status_enable));
		} else {
			protectionOffButton.setVisibility(View.VISIBLE);
			protectionOnButton.setVisibility(View.INVISIBLE);
			protectionStatus
					.setText(getResources().getString(R.string.status_disable));
		}
		if (twelveHourEnabled) {
			timeOnButton.setVisibility(View.VISIBLE);
			timeOffButton.setVisibility(View.INVISIBLE);
			timeStatus.setText(getResources().getString(R.string.status_enable));
		} else {
			timeOffButton.setVisibility(View.VISIBLE);
			timeOnButton.setVisibility(View.INVISIBLE);
			timeStatus
					.setText(getResources().getString(R.string.status_disable));
		}
		if (soundEnabled) {
			soundOnButton.setVisibility(View.VISIBLE);
			soundOffButton.setVisibility(View.INVISIBLE);
			soundStatus.setText(getResources().getString(R.string.status_enable));
		} else {
			soundOffButton.setVisibility(View.VISIBLE);
			soundOnButton.setVisibility(View.INVISIBLE);
			soundStatus
					.setText(getResources().getString(R.string.status_disable));
		}
		if (vibrationEnabled) {
			vibrationOnButton.setVisibility(View.VISIBLE);
			vibrationOffButton.setVisibility(View.INVISIBLE);
			vibrationStatus.setText(getResources()
					.getString(R.string.status_enable));
		} else {
			vibrationOffButton.setVisibility(View.VISIBLE);
			vibrationOnButton.setVisibility(View.INVISIBLE);
			vibrationStatus.setText(getResources().getString(
					R.string.status_disable));
		}
	}

	/**
	 * Requests the bottom banner only when DoorConstant reports a network. Any exception is
	 * printed and ignored, leaving the banner empty.
	 */
	private void InitAdmobBanner() {
		if (DoorConstant.isNetworkAvailable(act)) {
			try {
				AdView mAdView = (AdView) rootView
						.findViewById(R.id.adViewBottom);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
