/*
 * A single-method interface, so Java lambdas can be passed to AdManager.showInterstitial.
 */
package callbacks;

/** What to do once an ad is over (or none was shown). */
public interface ActionCallback {
    void onFinished();
}
