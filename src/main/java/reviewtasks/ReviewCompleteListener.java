/*
 * Pairs the launch-flow listener with an executor; dispatch hands the finished ReviewTask to
 * ReviewDoneListener on that executor, not on the completing thread.
 */
package reviewtasks;

import java.util.concurrent.Executor;
import reviewlisteners.ReviewDoneListener;

/** A launch-flow listener with the executor it runs on. */
public final class ReviewCompleteListener {
    private final Executor executor;
    private final ReviewDoneListener listener;

    public ReviewCompleteListener(Executor executor, ReviewDoneListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(ReviewTask task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
