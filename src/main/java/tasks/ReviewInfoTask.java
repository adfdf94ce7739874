/*
 * Runs one request to the review service over Messenger IPC. The reply Handler is built on the
 * manager's handler looper, so onReply, and with it the completion of request, runs on that
 * thread. Three paths complete failTarget instead: no service yet, a RemoteException from send,
 * and a reply without a confirmation intent, whose error code goes into the message.
 */
package tasks;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import review.ReviewManager;
import reviewflow.ReviewInfo;
import reviewflow.ReviewRequest;

/**
 * Asks the connected review service for the review info of the app and completes {@code request} with it;
 * failures complete {@code failTarget}. {@code kind} 2 is the review-info request (the only one there is).
 */
public final class ReviewInfoTask implements Runnable {
    private final ReviewManager manager;
    private final ReviewRequest request;
    private final ReviewRequest failTarget;

    public ReviewInfoTask(ReviewManager manager, ReviewRequest request, ReviewRequest failTarget, int kind) {
        this.manager = manager;
        this.request = request;
        this.failTarget = failTarget;
    }

    @Override
    public void run() {
        Messenger service = manager.serviceConnection.service();
        if (service == null) {
            failTarget.setException(new IllegalStateException("review service not connected"));
            return;
        }
        // The package name travels in the message's data bundle, and replyTo gives the service a
        // way to answer into onReply.
        Message message = Message.obtain(null, 1);
        message.getData().putString("package_name", manager.packageName);
        message.replyTo = new Messenger(new Handler(manager.handler.getLooper(), this::onReply));
        try {
            service.send(message);
        } catch (RemoteException e) {
            failTarget.setException(e);
        }
    }

    private boolean onReply(Message reply) {
        Bundle data = reply.getData();
        PendingIntent intent = data.getParcelable("confirmation_intent");
        if (intent != null) {
            request.setResult(new ReviewInfo(intent));
        } else {
            failTarget.setException(new IllegalStateException("review service error " + data.getInt("error_code")));
        }
        // True tells the Handler the reply is consumed, so handleMessage is not called for it.
        return true;
    }
}
