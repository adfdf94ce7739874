/*
 * Draws a battery indicator into a caller-supplied LinearLayout and keeps it current from
 * ACTION_BATTERY_CHANGED broadcasts. Callers register the inner receiver with
 * registerBatteryWidget and must release it with unregisterBatteryWidget while the context is
 * still alive. Both methods check the receiver field, so repeated calls do nothing. Each broadcast
 * turns level and scale into a percentage and passes it to updateWidget. updateWidget rebuilds the
 * layout, sets the icon's drawable level, writes the percentage into one of five text slots and
 * shows or hides the charging icon.
 */
package com.dorvarex.door.lock.screen.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DoorBatteryWidget {

    private Context mContext = null;
    private LinearLayout views;
    private BatteryStateReceiver mBatteryStateReceiver = null;
    // indicator icon
    private int batteryBackground;
    private int chargingBackground;
    private Typeface tf;
    private float fontSize;
    private int fontColor;

    // text
    private int[] levelView = {R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5};
    /**
     * Zero-based index into levelView. The constructor subtracts one, so a caller passing 1
     * selects R.id.level1. Values above 5 fail the length check in updateWidget, so no percentage
     * text is shown.
     */
    private int levelPosition;

    public DoorBatteryWidget(Context context,
                             LinearLayout views, int screenBackground, int batteryBackground, Typeface tf, int levelPosition,
                             float fontSize, int fontColor) {
        this.views = views;
        this.mContext = context;
        // The screenBackground argument becomes the battery icon drawable, and the
        // batteryBackground argument becomes the charging icon drawable.
        this.batteryBackground = screenBackground;
        this.chargingBackground = batteryBackground;
        this.tf = tf;
        this.levelPosition = levelPosition - 1;
        this.fontSize = fontSize;
        this.fontColor = fontColor;

    }

    public void registerBatteryWidget() {

        if (mBatteryStateReceiver == null) {

            IntentFilter iFilter = null;

                mBatteryStateReceiver = new BatteryStateReceiver();
                iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // battery state at once and the widget is drawn without waiting for the next change.
            mContext.registerReceiver(mBatteryStateReceiver, iFilter);
        }
    }

    public void unregisterBatteryWidget() {


        if (mBatteryStateReceiver != null) {

            // Clearing the field lets a later registerBatteryWidget register a fresh receiver. The
            // null check above also prevents unregistering twice, which Android rejects with an
            // IllegalArgumentException.
            mContext.unregisterReceiver(mBatteryStateReceiver);
            mBatteryStateReceiver = null;
        }
    }

    public void updateWidget(Context context, int batteryLevel, boolean showBatteryImaage) {

        String levelText = "   " + String.valueOf(batteryLevel) + "%";

        // Clearing first stops each update from stacking another copy of the inflated layout
        // inside views.
        views.removeAllViews();
        View.inflate(context, R.layout.door_battery_appearance, views);

        ImageView imageView = views.findViewById(R.id.battery);
        ImageView chargingImageView = views.findViewById(R.id.lightning);

        imageView.setImageResource(batteryBackground);
        // The percentage, 0 to 100, is passed as the drawable level. Level-aware drawables such as
        // a level-list use it to choose what to draw.
        imageView.setImageLevel(batteryLevel);



        if (levelPosition < levelView.length) {
            TextView percent = views.findViewById(levelView[levelPosition]);
            percent.setText(levelText);
            percent.setVisibility(View.VISIBLE);
        }

        chargingImageView.setImageResource(chargingBackground);

        if (showBatteryImaage)
            chargingImageView.setVisibility(View.VISIBLE);
        else
            chargingImageView.setVisibility(View.GONE);


    }

    private class BatteryStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (batteryLevel >= 0 && batteryScale > 0) {
                    // Integer percentage, for example level 57 of scale 100 gives 57, and level 3
                    // of scale 5 gives 60. If either extra is missing, the -1 defaults fall
                    // through to 0.
                    batteryLevel = (batteryLevel * 100) / batteryScale;
                } else {
                    batteryLevel = 0;
                }
                int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                boolean isBatteryCharging = false;
                // The lightning icon appears only while the device is plugged in and below 100, so
                // a full battery on the charger hides it.
                if (batteryStatus > 0 && batteryLevel < 100) {
                    isBatteryCharging = true;
                }

                updateWidget(context, batteryLevel, isBatteryCharging);
            }
        }
    }
}
