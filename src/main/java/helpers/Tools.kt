package helpers

import android.content.Context
import android.widget.ImageView
import ui.UiHelper

class Tools : UiHelper() {
    fun relativeParams(context: Context, height: Float, marginLeft: Float, marginTop: Float, marginRight: Float, below: Int) =
        buildLayoutParams(context, height, marginLeft, marginTop, marginRight, below)

    fun setBackground(context: Context, image: ImageView, drawable: Int) = loadBackground(context, image, drawable)
}
