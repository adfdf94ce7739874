/*
 * Holds a review manager fixed at construction; callers reach it only through the public delegate
 * field.
 */
package sinks;

import review.ReviewManager;

/** The review manager as the app keeps it (AdManager.reviewManager); calls go to its delegate. */
public final class ResultSink {
    public final ReviewManager delegate;

    public ResultSink(ReviewManager delegate) {
        this.delegate = delegate;
    }
}
