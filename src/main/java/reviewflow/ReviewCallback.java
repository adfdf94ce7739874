/*
 * Pairs a ReviewInfoListener with an Executor; ReviewInfoHolder calls dispatch on completion, and
 * the listener gets the finished holder on that executor.
 */
package reviewflow;

import java.util.concurrent.Executor;

/** A review-info listener with the executor it runs on. */
public final class ReviewCallback {
    private final ReviewInfoListener listener;
    private final Executor executor;

    public ReviewCallback(ReviewInfoListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    void dispatch(ReviewInfoHolder task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
