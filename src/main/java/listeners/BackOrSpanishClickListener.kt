/*
 * Variant 0 sends a back press to the language screen, and any other variant switches its language
 * to Spanish ("es").
 */
package listeners

import android.view.View
import com.example.door_lock.presentation.activities.LanguageSelector

class BackOrSpanishClickListener(private val activity: LanguageSelector, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (variant == 0) activity.onBackPressed() else activity.changeLanguage("es")
    }
}
