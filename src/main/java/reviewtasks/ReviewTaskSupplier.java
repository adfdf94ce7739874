/*
 * Completes its own task, which flushes any listeners queued on it so far.
 */
package reviewtasks;

/** Completion source of the review launch flow. */
public final class ReviewTaskSupplier {
    public final ReviewTask task = new ReviewTask();

    public void setResult() {
        task.complete();
    }
}
