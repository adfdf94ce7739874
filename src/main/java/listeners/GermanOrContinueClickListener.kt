/*
 * Handler for two buttons of the language screen. Variant 0 switches the language to German
 * ("de"). Any other variant opens the dashboard and finishes the language screen, removing it from
 * the back stack.
 */
package listeners

import android.content.Intent
import android.view.View
import com.example.door_lock.presentation.activities.LanguageSelector
import com.example.door_lock.presentation.activities.dashboard.MainActivity

class GermanOrContinueClickListener(private val activity: LanguageSelector, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (variant == 0) {
            activity.changeLanguage("de")
        } else {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }
}
