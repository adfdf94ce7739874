/*
 * Singleton listener run through ReviewCallback when a review-info request completes. A result
 * goes into the shared ads.AdManager.reviewInfo field, replacing any earlier one. A failure is
 * only logged with its exception.
 */
package reviewflow;

import android.util.Log;
import review.ReviewManager;

/** Listener of the review-info request: keeps the review info for the dashboard's launch. */
public final class ReviewInfoListener {
    public static final ReviewInfoListener listener = new ReviewInfoListener();

    private ReviewInfoListener() {}

    void onComplete(ReviewInfoHolder task) {
        ReviewInfo result = task.getResult();
        if (result != null) {
            ads.AdManager.reviewInfo = result;
        } else {
            ReviewManager.logger.log(Log.WARN, "requestInAppReview failed: %s", new Object[] {task.getException()});
        }
    }
}
