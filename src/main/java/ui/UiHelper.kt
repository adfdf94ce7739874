/*
 * Both methods forward to one Tools instance made with the helper. buildLayoutParams casts its
 * context to Activity, so it fails for any other context. It also inserts the fixed 50 and 0 that
 * the tools call takes between the caller's values.
 */
package ui

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.doorappnew.utils.Tools

/** Lays out the slider rows and shows door backgrounds, through the app's layout tools. */
class UiHelper {
    private val tools = Tools()

    /** A row half the screen wide, centred below [below]; height and margins are percentages of the screen height. */
    fun buildLayoutParams(context: Context, height: Float, marginLeft: Float, marginTop: Float, marginRight: Float, below: Int): RelativeLayout.LayoutParams =
        tools.AppLayoutParam(context as Activity, height, 50f, marginLeft, marginTop, marginRight, 0f, below)

    fun loadBackground(context: Context, image: ImageView?, drawable: Int) = tools.displayImageOriginal(context, image, drawable)
}
