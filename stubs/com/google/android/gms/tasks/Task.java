// Stand-in for Google Play services' com.google.android.gms.tasks.Task: an already-completed result (a
// value or an exception); listeners added to it are called on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public boolean isSuccessful() { return exception == null; }

    public TResult getResult() {
        // The real Task wraps a failure in RuntimeExecutionException, not IllegalStateException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public Exception getException() { return exception; }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    /** Like the one-argument form, but skipped once the activity is destroyed. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The real Task removes an activity-scoped listener as soon as the activity stops.
        post(() -> { if (!activity.isDestroyed()) listener.onComplete(this); });
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) post(() -> listener.onFailure(exception));
        return this;
    }
}
