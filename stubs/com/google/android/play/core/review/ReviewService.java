// Stand-in for the Play Store's in-app review service (bound with action
// com.google.android.play.core.review.BIND): answers a review-info request with the PendingIntent
// of the review sheet. Messenger protocol: request what=1 with "package_name"; reply with "confirmation_intent",
// or "error_code" when the package is not installed.
package com.google.android.play.core.review;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class ReviewService extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::answer));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private boolean answer(Message request) {
        if (request.what != 1 || request.replyTo == null) return false;
        String packageName = request.getData().getString("package_name");
        Message reply = Message.obtain();
        try {
            getPackageManager().getPackageInfo(String.valueOf(packageName), 0);
            // The sheet itself is the wrapper's placeholder card; this intent only names the reviewed app.
            Intent sheet = new Intent("com.google.android.play.core.review.SHEET").setPackage(packageName);
            reply.getData().putParcelable("confirmation_intent",
                    PendingIntent.getActivity(this, 0, sheet, PendingIntent.FLAG_IMMUTABLE));
        } catch (PackageManager.NameNotFoundException e) {
            reply.getData().putInt("error_code", -1);
        }
        try {
            request.replyTo.send(reply);
        } catch (RemoteException ignored) {
            // the client is gone
        }
        return true;
    }
}
