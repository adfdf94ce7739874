/*
 * Holds the fingerprint screen's views as the caller passes them, with no lookup or null check.
 */
package databinding;

import android.widget.ImageView;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of R.layout.activity_fingerprint that FingerprintActivity keeps. fingerprintSwitch is the view
 * with id fingerprintCardSwitch; FingerprintActivity passes the root again as lockBg.
 */
public final class FingerprintBinding {
    public final ConstraintLayout root;
    public final ImageView backImg;
    public final ConstraintLayout fingerprintCard;
    /**
     * A framework Switch, so its checked state is read and changed directly on that view.
     */
    public final Switch fingerprintSwitch;
    /**
     * Holds the same object as root when built as described above, so changes through either field
     * reach one view.
     */
    public final ConstraintLayout lockBg;

    public FingerprintBinding(ConstraintLayout root, ImageView backImg, ConstraintLayout fingerprintCard,
            Switch fingerprintSwitch, ConstraintLayout lockBg) {
        this.root = root;
        this.backImg = backImg;
        this.fingerprintCard = fingerprintCard;
        this.fingerprintSwitch = fingerprintSwitch;
        this.lockBg = lockBg;
    }
}
