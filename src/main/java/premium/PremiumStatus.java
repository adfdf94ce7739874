/*
 * A single check of whether premium is on for its implementer.
 */
package premium;

public interface PremiumStatus {
    boolean isPremium();
}
