/*
 * Screen-scaling, system-bar, overlay-permission, network and Play Store helpers used by
 * activities. Each helper takes the Activity or Context it acts on as a parameter. AppLayoutParam
 * sizes views as percentages of the screen through getSize, which writes the measured screen size
 * into screenWidth and screenHeight on each call. canDrawOverlays tries up to three checks in
 * turn, stopping at the first one that gives an answer.
 */
package com.example.doorappnew.utils

import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import com.example.doorappnew.R
import org.json.JSONObject

class Tools {
  var status:String="num"
  var jsonResult: JSONObject?=null
  var image_url="image_url"
  var  redirect_url="store_url"


  fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
    // statusBarColor only exists from API 21, so older devices keep their default bar. The
    // draw-backgrounds flag must be set and the translucent flag cleared, or the color set here is
    // not drawn.
    if (Build.VERSION.SDK_INT >= 21) {
      val window = act.window
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      window.statusBarColor = act.resources.getColor(color)
    }
  }



  fun setSystemBarLight(act: Activity) {
    if (Build.VERSION.SDK_INT >= 23) {
      val view = act.findViewById<View>(R.id.content)
      // OR-ing keeps the flags already on the view and adds dark status-bar icons, for use over a
      // light bar color.
      view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
  }

  /**
   * Sizes are percentages of the screen, so width 50 on a 1080 px wide screen gives 540 px. The
   * view is centered horizontally and placed below the view with id below. All four margins are
   * scaled by screen height, so mL 5 on a 1920 px tall screen gives 96 px.
   */
  fun AppLayoutParam(act: Activity, height: Float, width: Float, mL: Float, mT: Float, mR: Float,
                     mB: Float, below: Int): RelativeLayout.LayoutParams {
    val params = RelativeLayout.LayoutParams(
      getSize(act, "w", width), getSize(act, "h", height))
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
    params.addRule(RelativeLayout.BELOW, below)
    params.setMargins(
      getSize(act, "h", mL),
      getSize(act, "h", mT),
      getSize(act, "h", mR),
      getSize(act, "h", mB))
    return params
  }


  /**
   * Any dimension other than "w" is treated as height. The product is truncated, so 33.3 percent
   * of 1080 gives 359. The screen size is read again from the display on every call.
   */
  private fun getSize(act: Activity, dimension: String, `val`: Float): Int {
    var size = 0
    val displayMetrics = DisplayMetrics()
    act.windowManager.defaultDisplay.getMetrics(displayMetrics)
    screenWidth = displayMetrics.widthPixels
    screenHeight = displayMetrics.heightPixels

    if (dimension == "w") {
      size = (`val` / 100 * screenWidth).toInt()
    } else {
      size = (`val` / 100 * screenHeight).toInt()
    }
    return size
  }


  fun displayImageOriginal(ctx: Context?, img: ImageView?, drawable: Int) {
    try {
      // A null ctx or img makes the non-null assertion throw, and the catch ignores it, so nothing
      // is loaded and the caller sees no error.
      Glide.with(ctx!!).load(drawable).into(img!!)
    } catch (e: Exception) {
    }

  }

  fun changeMenuIconColor(menu: Menu, color: Int) {
    for (i in 0 until menu.size()) {
      val item = menu.getItem(i)
      val drawable = item.icon
      if (drawable != null) {
        // mutate gives this icon its own drawable state, so the tint does not spread to other
        // users of the same drawable resource.
        drawable.mutate()
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
      }
    }
  }

  /**
   * Always returns true or false, never null. If the service lookup throws, activeNetworkInfo
   * stays null and the result is false.
   */
  fun isNetworkAvailable(activity: Context): Boolean? {
    var activeNetworkInfo: NetworkInfo? = null
    try {
      val connectivityManager =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
       activeNetworkInfo = connectivityManager.activeNetworkInfo
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return activeNetworkInfo != null && activeNetworkInfo!!.isConnected
  }


  fun isOverLayPermissionGranted(activity: Activity?): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Before API 23, overlay permission is granted at install time, so true is returned without
      // a check.
      Settings.canDrawOverlays(activity)
    } else true
  }

  /**
   * An API above 23 where Settings reports permission returns true at once. On API 23 and above,
   * AppOps is asked next, and its answer decides unless checkOp throws. Otherwise a zero-sized
   * overlay is added and removed, and success counts as permission.
   */
  fun canDrawOverlays(context: Context): Boolean {
    if (Build.VERSION.SDK_INT > 23 && Settings.canDrawOverlays(context))
      return true
    if (Build.VERSION.SDK_INT >= 23) {
      val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
      var result: Int
      if (manager != null) {
        try {
          result = manager.checkOp(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
            context.packageName
          )
          // Any mode other than MODE_ALLOWED, including default, gives false.
          return if (result == AppOpsManager.MODE_ALLOWED) true else false
        } catch (e: Exception) {
        }

      }
    }
    // Probe by adding and removing a temporary overlay view
    try {
      val mgr = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        ?: return false
      val viewToAdd = View(context)
      val params = WindowManager.LayoutParams(
        0,
        0,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSPARENT
      )
      viewToAdd.layoutParams = params
      mgr.addView(viewToAdd, params)
      mgr.removeView(viewToAdd)
      return true
    } catch (e: Exception) {
      // addView throws without the permission, so reaching this catch means overlays are not
      // allowed.
      return false
    }
  }


  fun isCanWritePremissionGranted(context: Context?): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Before API 23, the write-settings permission needs no runtime grant, so true is returned.
      Settings.System.canWrite(context)
    } else true
  }

  fun rateAction(activity: Activity) {
    // The market scheme opens an installed store app. If no app handles it, the catch falls back
    // to the same page on the web.
    val uri = Uri.parse("market://details?id=" + activity.packageName)
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
      activity.startActivity(goToMarket)
      activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    } catch (e: ActivityNotFoundException) {
      activity.startActivity(
        Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName
          ))
      )
      activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

  }

  fun moreAppsAction(activity: Activity, storeName: String) {
    val i = Intent(Intent.ACTION_VIEW)
    i.data = Uri.parse("https://play.google.com/store/apps/developer?id=$storeName")
    activity.startActivity(i)
    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
  }

  fun showShareOption(activity: Activity) {
    var shareMessage = activity.getString(R.string.share_app_text)
    shareMessage =
      shareMessage + "https://play.google.com/store/apps/details?id=" + activity.packageName + "&feature=search_result"
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
    // The chooser lets the user pick any app that accepts plain text, titled with share_using.
    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_using)))
    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)

  }

  private var screenHeight = 0
  private var screenWidth = 0


}
