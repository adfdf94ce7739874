// Stand-in for Google UMP's com.google.android.ump.ConsentForm: shows nothing and reports dismissal (with
// no error) on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    ConsentForm() {}

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
