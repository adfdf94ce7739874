/*
 * Wraps a root view handed in by the caller; it does no inflation or view lookup itself.
 */
package viewbinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/** R.layout.activity_resume, which is only its root (ResumeActivity). */
public final class SingleViewBinding {
    public final ConstraintLayout root;

    public SingleViewBinding(ConstraintLayout root) {
        this.root = root;
    }
}
