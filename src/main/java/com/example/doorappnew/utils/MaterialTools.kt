/*
 * Styles the system status bar and loads drawables into ImageViews. The status-bar helpers do
 * nothing on API levels below what each needs. displayImageOriginal loads with Glide, skips the
 * disk cache and ignores any exception that occurs.
 */
package com.example.doorappnew.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.doorappnew.R

class MaterialTools {


    companion object {

        fun setSystemBarColor(act: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = act.window
                // statusBarColor only takes effect when the window draws system bar backgrounds
                // and the status bar is not translucent, so both flags are set before the color is
                // applied.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = act.resources.getColor(R.color.colorPrimaryDark)
            }
        }

        /**
         * This is the same as the overload above, except that the caller chooses the color
         * resource instead of colorPrimaryDark.
         */
        fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = act.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = act.resources.getColor(color)
            }
        }


        fun setSystemBarLight(act: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val view = act.findViewById<View>(android.R.id.content)
                // Adding the light-status-bar flag with OR keeps the visibility flags already set.
                // With this flag the status bar icons turn dark, for light backgrounds.
                view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        fun displayImageOriginal(ctx: Context, img: ImageView, drawable: Int) {
            try {
                // The drawable is loaded with disk caching turned off. Any exception thrown while
                // the load is being set up is caught and ignored, so img is left as it was.
                Glide.with(ctx)
                        .load(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(img)
            } catch (e: Exception) {
            }
        }
    }
}
