/*
 * Producer side of a ReviewInfoHolder: setResult or setException completes the task, and any later
 * call is dropped by the holder.
 */
package reviewflow;

/** Completion source of a review-info request. */
public final class ReviewRequest {
    public final ReviewInfoHolder task = new ReviewInfoHolder();

    public void setResult(ReviewInfo info) {
        task.complete(info, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }
}
