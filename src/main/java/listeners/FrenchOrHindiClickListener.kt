/*
 * Language button handler: variant 0 switches the language screen to French ("fr"), and any other
 * variant switches it to Hindi ("hi").
 */
package listeners

import android.view.View
import com.example.door_lock.presentation.activities.LanguageSelector

class FrenchOrHindiClickListener(private val activity: LanguageSelector, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) = activity.changeLanguage(if (variant == 0) "fr" else "hi")
}
