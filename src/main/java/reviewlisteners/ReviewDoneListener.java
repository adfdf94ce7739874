/*
 * Singleton launch-flow listener that only logs at info level through ReviewManager's logger; the
 * finished ReviewTask it gets is not read.
 */
package reviewlisteners;

import android.util.Log;
import review.ReviewManager;
import reviewtasks.ReviewTask;

/** Runs when the review launch flow is over (the sheet was closed). */
public final class ReviewDoneListener {
    public static final ReviewDoneListener instance = new ReviewDoneListener();

    private ReviewDoneListener() {}

    public void onComplete(ReviewTask task) {
        ReviewManager.logger.log(Log.INFO, "launchReviewFlow done", new Object[0]);
    }
}
