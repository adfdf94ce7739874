/*
 * A plain holder of views passed in by its caller. Unlike an inflate-based binding, it does no
 * lookup or null check, so whoever builds it decides which view fills each field.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of R.layout.activity_exit_screen that ExitScreen keeps. */
public final class ActivityExitScreenBinding {
    public final ConstraintLayout root;
    public final RatingBar exitRating;
    /**
     * The frame that receives the exit screen's native ad.
     */
    public final FrameLayout nativeAd;
    public final Button noBtn;
    public final Button yesBtn;

    public ActivityExitScreenBinding(ConstraintLayout root, RatingBar exitRating, FrameLayout nativeAd,
            Button noBtn, Button yesBtn) {
        this.root = root;
        this.exitRating = exitRating;
        this.nativeAd = nativeAd;
        this.noBtn = noBtn;
        this.yesBtn = yesBtn;
    }
}
