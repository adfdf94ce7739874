/*
 * Exposes MainThreadExecutor.instance under the name main for the review code.
 */
package reviewtasks;

import executors.MainThreadExecutor;
import java.util.concurrent.Executor;

public final class ReviewExecutors {
    public static final Executor main = MainThreadExecutor.instance;

    private ReviewExecutors() {}
}
