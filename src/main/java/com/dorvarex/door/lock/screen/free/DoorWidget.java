/*
 * Runs a home-screen widget with one button. Clicking it broadcasts an explicit, action-less
 * intent back to this provider. onReceive treats such an intent as the click: it opens
 * DoorSettingsActivity and reapplies the button layout to every instance. Broadcasts that carry an
 * action go to the superclass, which routes updates to onUpdate, and onUpdate binds the same click
 * intent.
 */
package com.dorvarex.door.lock.screen.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorvarex.door.lock.screen.free.activities.DoorSettingsActivity;

public class DoorWidget extends AppWidgetProvider {

    private void updateWidget(Context context) throws InterruptedException {

        Intent intent = new Intent(context, DoorWidget.class);
        // The same request code and intent are used every time, so each binding resolves to the
        // same PendingIntent. FLAG_IMMUTABLE keeps its contents fixed.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views_execute = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);
        views_execute.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

        Intent i1 = new Intent(context, DoorSettingsActivity.class);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A receiver context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        context.startActivity(i1);

        ComponentName widget = new ComponentName(context,
                getClass());
        AppWidgetManager man = AppWidgetManager.getInstance(context);
        // Updating by ComponentName refreshes every placed instance of this provider, not just the
        // one clicked.
        man.updateAppWidget(widget, views_execute);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // System widget broadcasts such as APPWIDGET_UPDATE carry an action, so only the button's
        // own intent reaches updateWidget.
        if (intent.getAction() == null) {

            try {
                updateWidget(context);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onReceive(context, intent);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Intent intent = new Intent(context, DoorWidget.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews views_execute = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);
        views_execute.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetIds, views_execute);
    }
}
