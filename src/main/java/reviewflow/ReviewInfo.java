/*
 * Immutable holder of the PendingIntent a review-info request produces; ReviewInfoListener keeps
 * it in ads.AdManager.reviewInfo.
 */
package reviewflow;

import android.app.PendingIntent;

/** The review service's answer: the intent that opens the review sheet. */
public final class ReviewInfo {
    private final PendingIntent pendingIntent;

    public ReviewInfo(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent pendingIntent() {
        return pendingIntent;
    }
}
