/*
 * The result side of a review-info request. ReviewRequest completes it once, and each
 * ReviewCallback in listenerQueue is then dispatched on its own executor.
 */
package reviewflow;

import java.util.ArrayDeque;

/** Task of a review-info request: once complete, each queued callback runs on its executor. */
public final class ReviewInfoHolder {
    public final ArrayDeque<ReviewCallback> listenerQueue = new ArrayDeque<>();
    private boolean complete;
    private ReviewInfo result;
    private Exception exception;

    public void notifyListeners() {
        // Before completion nothing is dispatched. Callbacks added after completion run only when
        // this is called again.
        if (!complete) return;
        ReviewCallback callback;
        while ((callback = listenerQueue.poll()) != null) callback.dispatch(this);
    }

    ReviewInfo getResult() {
        return result;
    }

    Exception getException() {
        return exception;
    }

    void complete(ReviewInfo result, Exception exception) {
        // Only the first completion counts; a later setResult or setException is ignored.
        if (complete) return;
        this.result = result;
        this.exception = exception;
        complete = true;
        notifyListeners();
    }
}
