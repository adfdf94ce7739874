/*
 * Sets the animated vector on the view and then starts it. Either argument may be null, and the
 * step that needs it is then skipped.
 */
package animation

import android.graphics.drawable.AnimatedVectorDrawable
import androidx.appcompat.widget.AppCompatImageView

object FingerprintAnimator {
    @JvmStatic
    fun animate(view: AppCompatImageView?, drawable: AnimatedVectorDrawable?) {
        view?.setImageDrawable(drawable)
        drawable?.start()
    }
}
