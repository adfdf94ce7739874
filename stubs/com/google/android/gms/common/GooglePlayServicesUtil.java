// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil: the stand-in
// services are always there (SUCCESS); the error dialog is a plain dialog naming the status code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {}

    public static int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

    /**
     * requestCode is never used here, while the real dialog's button starts a resolution activity
     * for a result with it.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        Dialog dialog = new Dialog(activity);
        TextView message = new TextView(activity);
        message.setText("Google Play services are not available (error " + errorCode + ").");
        message.setPadding(48, 48, 48, 48);
        dialog.setContentView(message);
        return dialog;
    }
}
