/*
 * Holds the lock-type picker's views as the caller passes them, with no lookup or checks of its
 * own. The three ShapeableImageView fields are the choices on that screen, and nativeAd is the
 * frame for the screen's native ad.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/** Views of R.layout.activity_select_lock_type that SelectLockType keeps. */
public final class SelectLockTypeBinding {
    public final ConstraintLayout root;
    public final ImageView backImg;
    /**
     * ShapeableImageView is Material's image view, whose corners and outline come from a shape
     * appearance.
     */
    public final ShapeableImageView dotsLock;
    public final FrameLayout nativeAd;
    public final ShapeableImageView patternLock;
    public final ShapeableImageView pinLock;

    public SelectLockTypeBinding(ConstraintLayout root, ImageView backImg, ShapeableImageView dotsLock,
            FrameLayout nativeAd, ShapeableImageView patternLock, ShapeableImageView pinLock) {
        this.root = root;
        this.backImg = backImg;
        this.dotsLock = dotsLock;
        this.nativeAd = nativeAd;
        this.patternLock = patternLock;
        this.pinLock = pinLock;
    }
}
