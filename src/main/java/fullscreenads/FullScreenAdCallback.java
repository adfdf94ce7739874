/*
 * What FullScreenAdManager reports: that the ad appeared, and that the flow is over whether the ad
 * showed or not.
 */
package fullscreenads;

public interface FullScreenAdCallback {
    void onAdShown();

    void onDismiss();
}
