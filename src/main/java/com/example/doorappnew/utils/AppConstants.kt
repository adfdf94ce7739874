/*
 * Gathers app-wide helpers into one class reached through a lazily created singleton. Wallpaper
 * lists come either from the Firestore "user-images" collection or from the local WallpaperDB, and
 * each result is handed to a callback interface; local database loads also cache the list in a
 * companion field that getAllWallpapers returns. A Realtime Database value compared with a stored
 * preference tells a listener when the remote wallpapers are newer. The remaining methods build
 * dialogs (rating, exit with a native ad, a short ad alert), start store, share and browser
 * intents, and name a JPEG file in a folder on external storage.
 */
package com.example.doorappnew.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.example.doorappnew.R
import com.example.doorappnew.interfaces.AdShowingAlertDismiss
import com.example.doorappnew.interfaces.LoadFromDbCallback
import com.example.doorappnew.interfaces.WallpaperUpdateStatusListener
import com.example.doorappnew.interfaces.WallpapersLoaded
import com.example.doorlock.db.Wallpaper
import com.example.doorlock.db.WallpaperDB
import com.example.translator.ads_services.InnerAds
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.preference.PowerPreference
import java.io.File

/**
 * Holds the Firestore handle and the last Firestore result per instance, while the companion
 * object holds state shared by every instance, including the cached local list.
 */
class AppConstants {

    /**
     * Created on the first Firestore load and reused by both Firestore loaders.
     */
    var db: FirebaseFirestore? = null
    /**
     * Shared by both Firestore loaders, so whichever load succeeds last leaves its list here.
     */
    var allWallpaper: ArrayList<Wallpaper>? = null

    companion object {

        /**
         * Root of external storage, combined with mainFolder in getImageFile.
         */
        var mainDir = Environment.getExternalStorageDirectory()

        var mainFolder = "Awesome Wallpapers"

        var selectedCategory = 0

        var isLockerOn = false

        /**
         * Stays -1 until checkWallpapersUpdate finds a remote value above the stored "wpu"
         * preference.
         */
        var WALLPAPER_UPDATE_VAL = (-1).toLong()

        var imagePosition = 0

        var INSTANCE: AppConstants? = null

        /**
         * Written by setAllWallpapers and by InsertImagesToDBTask when it finishes, and read by
         * getAllWallpapers; it is null until one of these has run.
         */
        private var wallpapersList: List<Wallpaper>? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): AppConstants {
            if (INSTANCE != null) {
                return INSTANCE!!
            }

            INSTANCE = AppConstants()
            return INSTANCE!!
        }

    }


    /**
     * Returns true only when an active network exists and its type is Wi-Fi or mobile; any other
     * active type also yields false.
     */
    fun checkInternetConnection(context: Context): Boolean {
        var status = false
        var connectivityManager = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        var activeInfo = connectivityManager.activeNetworkInfo
        if (activeInfo != null) {
            if (activeInfo.type == ConnectivityManager.TYPE_WIFI) {
                status = true
            } else if (activeInfo.type == ConnectivityManager.TYPE_MOBILE) {
                status = true
            }
        } else {
            status = false
        }
        return status
    }


    // Notifies the listener when the remote wallpaper version is newer than the stored one
    fun checkWallpapersUpdate(wallpaperUpdateStatusListener: WallpaperUpdateStatusListener) {
        // Logs the stored version, which reads as 0 when "wpu" was never written.
        Log.e("Wallpaper update status", PowerPreference.getDefaultFile().getLong("wpu", 0L).toString())
        var databaseReference: DatabaseReference = FirebaseDatabase.getInstance().getReference("wallpapers_update")
        databaseReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // The node is expected to hold an integer and is cast straight to Long.
                var updateVal = snapshot.value as Long
                // Example: stored 3 and remote 5 sets WALLPAPER_UPDATE_VAL to 5 and calls the
                // listener; remote 3 or lower does nothing. This method only reads "wpu" and does
                // not write it.
                if (PowerPreference.getDefaultFile().getLong("wpu", 0L) < updateVal) {
                    WALLPAPER_UPDATE_VAL = updateVal
                    wallpaperUpdateStatusListener.onStatusUpdated()
                }
            }

            // A cancelled read reports nothing, so the listener is not called.
            override fun onCancelled(error: DatabaseError) {
            }
        })
    }


    /**
     * Fetches every document in "user-images" with no filter and passes the list, or null, to
     * wallpapersLoaded.
     */
    fun loadAllWallpapersFirestore(wallpapersLoaded: WallpapersLoaded) {

        if (db == null) {
            db = FirebaseFirestore.getInstance()
        }

        // An empty result or a failure keeps the previous list and reports null.
        db!!.collection("user-images").get().addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
            override fun onSuccess(documents: QuerySnapshot) {
                // Any non-empty result replaces the previous list.
                if (documents.documents != null && documents.documents.size > 0) {
                    if (allWallpaper != null) {
                        // clear() empties the list object that an earlier callback received, so a
                        // receiver that kept that reference sees it become empty.
                        allWallpaper!!.clear()
                        allWallpaper = null
                    }
                    allWallpaper = ArrayList()
                    for (document in documents) {
                        // Each field goes through toString(), so a missing field becomes the text
                        // "null" rather than failing.
                        allWallpaper!!.add(Wallpaper(
                                document.data.get("category").toString(),
                                document.data.get("status").toString(),
                                document.data.get("fileUrlSmall").toString(),
                                document.data.get("fileUrlLarge").toString()))
                        Log.d("DATAA","${document.id} => ${document.data}")
                    }

                    wallpapersLoaded.onWallpapersLoaded(allWallpaper!!)
                } else wallpapersLoaded.onWallpapersLoaded(null) // without it the tab's spinner never stopped
            }

        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                Log.w("DATAA", "Error getting documents: ", exception)
                wallpapersLoaded.onWallpapersLoaded(null)
            }
        })
    }


    /**
     * Same flow as loadAllWallpapersFirestore, except that only documents whose "category" equals
     * cateName exactly are returned.
     */
    fun loadCategoryFromFirestore(context: Context,cateName: String, wallpapersLoaded: WallpapersLoaded) {

        if (db == null) {
            db = FirebaseFirestore.getInstance()
        }

        db!!.collection("user-images").whereEqualTo("category", cateName).get().addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
            override fun onSuccess(documents: QuerySnapshot) {
                // This method passes null to the callback on an empty result, as
                // loadAllWallpapersFirestore does. Callers must handle null here.
                if (documents.documents != null && documents.documents.size > 0) {
                    // Like the unfiltered loader, this clears the list that an earlier callback
                    // may still hold.
                    if (allWallpaper != null) {
                        allWallpaper!!.clear()
                        allWallpaper = null
                    }
                    allWallpaper = ArrayList()
                    for (document in documents) {
                        allWallpaper!!.add(Wallpaper(
                                document.data.get("category").toString(),
                                document.data.get("status").toString(),
                                document.data.get("fileUrlSmall").toString(),
                                document.data.get("fileUrlLarge").toString()))
                        Log.d("DATAA","${document.id} => ${document.data}")
                    }

                    wallpapersLoaded.onWallpapersLoaded(allWallpaper!!)
                }else{
                    wallpapersLoaded.onWallpapersLoaded(null)
                }
            }

        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                Log.w("DATAA", "Error getting documents: ", exception)
                wallpapersLoaded.onWallpapersLoaded(null)
            }
        })
    }


    /**
     * Reads one category from the local database on AsyncTask's background executor. onLoaded and
     * onFaildToLoad therefore run on that background thread and not on the main thread.
     */
    fun loadCategorizedWallpapers(context: Context, loadFromDbCallback: LoadFromDbCallback, cateName: String) {
        var wallpapers: List<Wallpaper> = ArrayList()
        AsyncTask.execute( Runnable {
            wallpapers = WallpaperDB.getDatabase(context).wallpaperDAO().loadAllByCategory(cateName)
            // A non-empty result is cached before onLoaded fires, so the callback can already read
            // it through getAllWallpapers; an empty result only calls onFaildToLoad.
            if(!wallpapers.isEmpty()){
                setAllWallpapers(wallpapers)
                loadFromDbCallback.onLoaded(wallpapers)
                return@Runnable
            }
            loadFromDbCallback.onFaildToLoad()
        })
    }


    /**
     * A nested class rather than an inner one, so it cannot reach instance fields; it writes to
     * the companion cache instead.
     */
    class InsertImagesToDBTask(val context: Context,val wallpapers: ArrayList<Wallpaper>): AsyncTask<Void,Void,ArrayList<Wallpaper>>(){

        lateinit var wps : ArrayList<Wallpaper>

        /**
         * Runs on the main thread before doInBackground, and AsyncTask guarantees that order, so
         * wps exists before the loop adds to it.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            wps = ArrayList()
        }

        /**
         * Inserts the wallpapers one at a time in list order and collects each one into wps after
         * its insert.
         */
        override fun doInBackground(vararg params: Void?): ArrayList<Wallpaper>? {
            val db = WallpaperDB.getDatabase(context)
            for (wp in wallpapers){
                db.wallpaperDAO().insert(wp)
                wps.add(wp)
                Log.e("LOOP","running")
            }

            return wps
        }

        /**
         * Runs on the main thread after every insert has finished and replaces the cached list
         * with all inserted wallpapers.
         */
        override fun onPostExecute(result: ArrayList<Wallpaper>?) {
            super.onPostExecute(result)
            wallpapersList = result
        }

    }

    fun insertWallpapersToDB(context: Context,wallpapers: ArrayList<Wallpaper>){
        // An empty list starts no task, so the cached list is left as it was.
        if(wallpapers.size>0){
            InsertImagesToDBTask(context,wallpapers).execute()
        }
    }


    /**
     * Same as loadCategorizedWallpapers but reads every stored wallpaper; the callbacks also run
     * on the background thread.
     */
    fun loadAllWallpapers(context: Context,loadFromDbCallback: LoadFromDbCallback) {
        var wallpapers: List<Wallpaper> = ArrayList()
        AsyncTask.execute( Runnable {
            wallpapers = WallpaperDB.getDatabase(context).wallpaperDAO().getAllWallpapers()
            if(!wallpapers.isEmpty()){
                setAllWallpapers(wallpapers)
                loadFromDbCallback.onLoaded(wallpapers)
                return@Runnable
            }
            loadFromDbCallback.onFaildToLoad()
        })
    }


    /**
     * Runs in the background with no callback, and the cached wallpapersList keeps any deleted
     * entry.
     */
    fun deleteWallpaper(context: Context,key: String) {
        AsyncTask.execute( Runnable {
            WallpaperDB.getDatabase(context).wallpaperDAO().delete(key)
        })
    }

    /**
     * Stores the list in the companion field, so every AppConstants instance sees the same list.
     */
    fun setAllWallpapers(wallpapers: List<Wallpaper>) {
        wallpapersList = wallpapers
    }

    fun getAllWallpapers(): List<Wallpaper>? {
        return wallpapersList
    }


    /**
     * Any exception while starting the intent, not only a missing handler, shows the toast.
     */
    fun moreApps(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")))
        } catch (e: Exception) {
            Toast.makeText(context, "Link is Down", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Full-screen dialog with a transparent background, so only the layout's own views are
     * visible.
     */
    fun ratingDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.rate_us_dialog)
        val cancel = dialog.findViewById<Button>(R.id.review_cancel)
        val submit = dialog.findViewById<Button>(R.id.review_submit)
        val rating = dialog.findViewById<RatingBar>(R.id.rate_view)
        // Any value above 3 (for example 3.5 or 4) opens the store and closes the dialog. fromUser
        // is ignored, so a change made in code also triggers this.
        rating.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, stars, fromUser ->
            if (stars > 3) {
                rateApp(context)
                dialog.dismiss()
            }
        }
        cancel.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        // Submit opens the store whatever rating is set.
        submit.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            rateApp(context)
        }
        dialog.show()
    }


    fun showExitDialog(activity: Activity,context: Context){
        var dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.exit_dialog)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        // With a cached native ad in amNativeInstance, the ad is filled into am_native_exit and
        // the other two ad views are hidden; with no ad, all three views are hidden.
        if (InnerAds.getInstance().amNativeInstance != null) {
            dialog.findViewById<TextView>(R.id.loading_ad_text_exit).visibility = View.GONE
            dialog.findViewById<NativeAdLayout>(R.id.fb_native_exit).visibility = View.GONE
            InnerAds.getInstance()
                .populateUnifiedNativeAd(context, InnerAds.getInstance().amNativeInstance!!, dialog.findViewById(R.id.am_native_exit))
        } else {
            dialog.findViewById<FrameLayout>(R.id.am_native_exit).visibility = View.GONE
            dialog.findViewById<TextView>(R.id.loading_ad_text_exit).visibility = View.GONE
            dialog.findViewById<NativeAdLayout>(R.id.fb_native_exit).visibility = View.GONE
        }


        val rating = dialog.findViewById<RatingBar>(R.id.exit_rating)
        rating.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, stars, fromUser ->
            if (stars > 3) {
                rateApp(context)
                dialog.dismiss()
            }
        }


        val exit = dialog.findViewById<Button>(R.id.exit_btn)
        exit.setOnClickListener {
            dialog.dismiss()
            // Closes this activity and every activity below it in the same task.
            activity.finishAffinity()
        }



        dialog.show()
    }

    /**
     * Tries the https store page first and falls back to the market: scheme when no app handles
     * it; a failure of the fallback is not caught.
     */
    fun rateApp(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(
                            "market://details?id=" + context.packageName)))
        }
    }

    /**
     * If no browser is available, the error is only printed.
     */
    fun showPrivacyPolicy(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/privacy")))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun shareApp(context: Context) {
        try {
            var sendIntent: Intent? = Intent(Intent.ACTION_SEND)
            sendIntent!!.action = Intent.ACTION_SEND
            // NEW_TASK allows the chooser to start even when context is not an Activity.
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "Download " + context.getString(R.string.app_name) + " now: https://play.google.com/store/apps/details?id=" + context.packageName)
            sendIntent.type = "text/plain"
            context.startActivity(sendIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns only a path and does not create the file. The name uses the current time in
     * milliseconds, for example Awesome_Wallpaper1700000000000.jpg.
     */
    fun getImageFile(): File? {
        var f: File? = null
        val main = File(mainDir.absolutePath, mainFolder)
        if (!main.exists()) {
            // mkdir creates only the last folder level; if that fails, f stays null.
            main.mkdir()
            if (main.exists())
                f = File(main, "Awesome_Wallpaper" + System.currentTimeMillis() + ".jpg")
        } else {
            f = File(main, "Awesome_Wallpaper" + System.currentTimeMillis() + ".jpg")
        }
        return f
    }


    /**
     * Shows a brief alert and reports its dismissal, whether automatic or by the user, to
     * adShowingAlertDismiss.
     */
    fun showAdAlertDialog(activity: Activity, context: Context,adShowingAlertDismiss: AdShowingAlertDismiss) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.ad_alert)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        // The no-argument Handler uses the calling thread's looper, so this method must run on a
        // looper thread such as the main thread. After 1000 ms it closes the dialog unless the
        // activity is finishing or destroyed.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
        }, 1000)

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface?) {
                adShowingAlertDismiss.onAdAlertDismissed()
            }

        })

        // When the activity is already destroyed, the dialog is never shown, the timer finds it
        // not showing, and onAdAlertDismissed is never called.
        if (!activity.isDestroyed) {
            dialog.show()
        }
    }


    /**
     * Same target as moreApps, but a missing handler falls back to the market: developer page
     * instead of a toast.
     */
    fun openStore(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://dev?id=0000000000000000000")))
        }
    }


}
