/*
 * Drives the app-lock settings screen: it inflates the layout, mirrors stored preferences onto
 * pairs of buttons that swap visibility, and writes the user's choices back through SpUtil.
 * Turning the lock on goes through GestureCreateActivity and only takes effect in
 * onActivityResult, which starts AppLockService and sets the lock flag. Turning it off stops the
 * service directly. A broadcast receiver registered in onCreateView and removed in onDestroy takes
 * the lock-time choice and saves it. Every listener and the receiver registration use the host
 * Activity kept in a static field, so that field must be set before anything else in onCreateView.
 */
package com.dorvarex.door.lock.screen.free.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvarex.door.lock.screen.free.DoorConstant;
import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.activities.DoorAppLockActivity;
import com.dorvarex.door.lock.screen.free.activities.DoorSettingsActivity;
import com.dorvarex.door.lock.screen.free.applock.bean.LockAutoTime;
import com.dorvarex.door.lock.screen.free.applock.module.lock.GestureCreateActivity;
import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil;
import com.dorvarex.door.lock.screen.free.applock.utils.ToastUtil;
import com.dorvarex.door.lock.screen.free.applock.widget.SelectLockTimeDialog;
import com.dorvarex.door.lock.screen.free.service.AppLockService;

/**
 * Implements OnDismissListener so it can be handed to the lock-time dialog; the callback body is
 * empty.
 */
public class AppLockFragment extends Fragment implements OnDismissListener {
    View rootView = null;

    /**
     * Action the receiver filters on; a broadcast with it is expected to carry a LockAutoTime
     * extra under the key info.
     */
    public static final String ON_ITEM_CLICK_ACTION = "on_item_click_action";

    /**
     * Each on/off pair shares one slot: one button is VISIBLE and the other INVISIBLE, set both by
     * toggleButtonVisibility and by the click handlers.
     */
    Button enableLockButton, disableLockButton, hideLineButton, showLineButton,
            lockTimeButton;
    TextView statusText;
    RelativeLayout selectAppsLayout, changePasswordLayout;
    private SelectLockTimeDialog dialog;
    private AppLockSettingReceiver mLockSettingReceiver;
    /**
     * Request codes let onActivityResult tell a first password creation, which also enables the
     * lock, from a password change.
     */
    private static final int REQUEST_CREATE_PWD = 4;
    private static final int REQUEST_CHANGE_PWD = 3;
    /**
     * Static so getMainActivity can hand the host Activity to other classes; each onCreateView
     * overwrites it, so it holds the last host that created this view.
     */
    public static Activity act;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_applock, container, false);

        // Must run first, because the banner loader, the receiver registration and the dialog
        // below all read act.
        setMainActivity();
        InitAdmobBanner();
        enableLockButton = (Button) rootView.findViewById(R.id.btnAppLockOn);
        disableLockButton = (Button) rootView.findViewById(R.id.btnAppLockOff);

        statusText = (TextView) rootView.findViewById(R.id.tvAppLockStatus);

        hideLineButton = (Button) rootView
                .findViewById(R.id.btnAppLockVisbilityOn);
        showLineButton = (Button) rootView
                .findViewById(R.id.btnAppLockVisibilityOff);

        lockTimeButton = (Button) rootView.findViewById(R.id.btnAppLockTime);

        selectAppsLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlSelectApps);

        changePasswordLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlChangePassword);

        // Syncs the buttons with stored preferences before any listener is attached, so the screen
        // opens in the saved state.
        toggleButtonVisibility();

        mLockSettingReceiver = new AppLockSettingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ON_ITEM_CLICK_ACTION);
        // Registered on the Activity rather than the fragment, so the matching unregister in
        // onDestroy also goes through act.
        act.registerReceiver(mLockSettingReceiver, filter);

        // lock time selection
        dialog = new SelectLockTimeDialog(act, "");
        // The empty title here is only a start value; the lock-time click handler sets the stored
        // title before every show.
        dialog.setOnDismissListener(AppLockFragment.this);

        // This button is the one visible while the lock is on, so tapping it turns the lock off.
        // It stops the service, clears the lock flag and flips the pair so the enabling button
        // shows.
        enableLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //  Disable lock service
                act.stopService(new Intent(act, AppLockService.class));
                SpUtil.getInstance().putBoolean("myFuckingLockCheck", false);

                ToastUtil.showToast("App Lock Disable");

                enableLockButton.setVisibility(View.INVISIBLE);
                disableLockButton.setVisibility(View.VISIBLE);
                statusText.setText((getResources()
                        .getString(R.string.status_disable)));
            }
        });

        // Visible while the lock is off, but it does not enable anything itself. The lock turns on
        // only if GestureCreateActivity returns RESULT_OK for REQUEST_CREATE_PWD.
        disableLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(act, GestureCreateActivity.class), REQUEST_CREATE_PWD);
                act.overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                DoorSettingsActivity.InitAdmobInterstitial();
            }
        });

        // When lock_is_hide_line is true, the drawn path is hidden. Each button of this pair
        // writes its value and then shows the other button, so the visible one always offers the
        // opposite choice.
        hideLineButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                ToastUtil.showToast("Path is hidden");
                SpUtil.getInstance().putBoolean("lock_is_hide_line", true);
                hideLineButton.setVisibility(View.INVISIBLE);
                showLineButton.setVisibility(View.VISIBLE);
            }
        });

        showLineButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                ToastUtil.showToast("Path is displayed");
                SpUtil.getInstance().putBoolean("lock_is_hide_line", false);
                hideLineButton.setVisibility(View.VISIBLE);
                showLineButton.setVisibility(View.INVISIBLE);
            }
        });

        selectAppsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(act, DoorAppLockActivity.class));
                act.overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        });

        // A password change is offered only while the stored lock flag is true; otherwise a toast
        // asks the user to enable the lock and no activity starts.
        changePasswordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getInstance().getBoolean("myFuckingLockCheck",
                        false)) {
                    startActivityForResult(new Intent(act, GestureCreateActivity.class), REQUEST_CHANGE_PWD);
                    act.overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);

                    DoorSettingsActivity.InitAdmobInterstitial();

                } else {
                    ToastUtil.showToast("Please Enable Lock First!");
                }
            }
        });

        lockTimeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is the current stored lock-time label, or empty if none has been saved
                // yet.
                dialog.setTitle(SpUtil.getInstance().getString("lock_apart_title", ""));

                dialog.show();
            }
        });

        return rootView;
    }

    private void InitAdmobBanner() {
        // The banner is requested only when a network is available. Any exception while loading is
        // printed and swallowed, so view creation still completes.
        if (DoorConstant.isNetworkAvailable(act)) {
            try {
                AdView mAdView = (AdView) rootView
                        .findViewById(R.id.adViewBottom);
                AdRequest adRequest
                        = new AdRequest.Builder()
                        .build();

                mAdView.loadAd(adRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setMainActivity() {
        act = getActivity();
    }

    public static Activity getMainActivity() {
        return act;
    }

    public void toggleButtonVisibility() {
        boolean isHideLine = SpUtil.getInstance().getBoolean("lock_is_hide_line");
        boolean isChecked = SpUtil.getInstance().getBoolean("myFuckingLockCheck");

        // When isHideLine is false, the hide button stays offered; when it is true, the button
        // that shows the path again is visible instead.
        if (!isHideLine) {
            hideLineButton.setVisibility(View.VISIBLE);
            showLineButton.setVisibility(View.INVISIBLE);
        } else {
            showLineButton.setVisibility(View.VISIBLE);
            hideLineButton.setVisibility(View.INVISIBLE);
        }

        // When the lock flag is set, the visible button is the one that turns the lock off, with
        // the enabled status text; otherwise it is the reverse.
        if (isChecked) {
            enableLockButton.setVisibility(View.VISIBLE);
            disableLockButton.setVisibility(View.INVISIBLE);
            statusText.setText((getResources()
                    .getString(R.string.status_enable)));

        } else {
            enableLockButton.setVisibility(View.INVISIBLE);
            disableLockButton.setVisibility(View.VISIBLE);
            statusText.setText((getResources()
                    .getString(R.string.status_disable)));

        }

        // Falls back to the label 0 sec when no lock-time title has been saved.
        lockTimeButton.setText(SpUtil.getInstance().getString("lock_apart_title", "0 sec"));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes state; a cancelled gesture screen leaves the lock flag and the
        // service as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CREATE_PWD: {
                    //  Enable lock service
                    act.startService(new Intent(act, AppLockService.class));
                    SpUtil.getInstance().putBoolean("myFuckingLockCheck", true);
                    ToastUtil.showToast("App Lock Enable");

                    break;
                }

                case REQUEST_CHANGE_PWD: {
                    //change pwd
                    ToastUtil.showToast("\nPassword reset successfully");
                    break;
                }
            }

        }
        // Runs for every result, including cancellations and unknown request codes, so the buttons
        // are redrawn from preferences after the flag may have changed above.
        toggleButtonVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView and goes through act, which holds whichever
        // Activity last created this view.
        act.unregisterReceiver(mLockSettingReceiver);
    }

    private class AppLockSettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ON_ITEM_CLICK_ACTION)) {
                // The chosen entry's title is shown on the button and saved, its time is stored in
                // milliseconds, and the auto lock-time flag is switched on.
                LockAutoTime info = intent.getParcelableExtra("info");
                lockTimeButton.setText(info.getTitle());
                SpUtil.getInstance().putString("lock_apart_title",
                        info.getTitle());
                SpUtil.getInstance().putLong("lock_apart_milliseconds",
                        info.getTime());
                SpUtil.getInstance().putBoolean("lock_auto_screen_time",
                        true);
                // Dismissing here means that picking an entry completes the selection without a
                // separate confirm step.
                dialog.dismiss();
            }
        }
    }
}
