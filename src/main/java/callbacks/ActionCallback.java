package callbacks;

/**
 * What to do once an ad is over (or none was shown). Screens override the one method they use; the ad glue calls
 * all three.
 */
public interface ActionCallback {
    default void onFinished() {
    }

    default void onAdDismissed() {
    }

    default void onAction() {
    }
}
