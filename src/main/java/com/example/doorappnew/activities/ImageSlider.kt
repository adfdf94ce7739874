/*
 * Shows the wallpaper list as a swipeable card pager in which a "native" string marks each ad page
 * among the Wallpaper items, and lets the user download, set or share the large image of the
 * current card. Wallpapers come from the AppConstants singleton, either already cached or loaded
 * through a callback, then insertAdsInList builds the mixed list and setUpRv binds it to the
 * pager. The three action buttons and the progress dialog sit in the companion object, so the
 * page-change callback and the nested DownloadWallpeper task reach them without an activity
 * reference. Each action checks storage permissions through TedPermission, then runs
 * DownloadWallpeper, which streams the image into AppConstants' image file, registers it with the
 * media store, and in onPostExecute shows an interstitial before toasting, setting or sharing.
 */
package com.example.doorappnew.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.example.doorappnew.R
import com.example.doorappnew.adapters.Image_Adapter
import com.example.doorappnew.ads_services.Native_Banner_Ads
import com.example.doorappnew.interfaces.LoadFromDbCallback
import com.example.doorappnew.interfaces.WallpaperDownloadCompleteListener
import com.example.doorappnew.utils.AppConstants
import com.example.doorlock.db.Wallpaper
import com.example.translator.ads_services.InnerAds
import com.github.islamkhsh.CardSliderViewPager
import com.github.islamkhsh.viewpager2.ViewPager2
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.net.URLConnection
import java.util.Locale

class ImageSlider : AppCompatActivity() {

    /**
     * Holds Wallpaper items and "native" marker strings in pager order, so a pager position
     * indexes this list directly; it stays null until insertAdsInList runs.
     */
    private var wallpapersWithAds: ArrayList<Any>? = null

    /**
     * These references are shared by every instance of the activity and by the nested task, and
     * each new onCreate overwrites them.
     */
    companion object{
        private var downloadBtn:ImageButton? = null
        private var downloadAndSet:ImageButton? = null
        private var downloadAndShare:ImageButton? = null
        /**
         * The progress dialog that DownloadWallpeper.onPreExecute creates; it is dismissed in
         * onPostExecute, on a download error, or in onDestroy.
         */
        private var dialog: Dialog? = null

        /**
         * Must run only after initVars has assigned the three buttons, since the !! casts throw on
         * null; INVISIBLE keeps their layout space so nothing around them shifts.
         */
        fun hideBtns(){
            downloadBtn!!.visibility = View.INVISIBLE
            downloadAndSet!!.visibility = View.INVISIBLE
            downloadAndShare!!.visibility = View.INVISIBLE
        }

        fun showBtns(){
            downloadBtn!!.visibility = View.VISIBLE
            downloadAndSet!!.visibility = View.VISIBLE
            downloadAndShare!!.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_slider)
        // initVars can call insertAdsInList at once when the wallpapers are cached, which
        // registers the page callback that needs the buttons initVars stores.
        initVars()
        setListeners()
    }

    /**
     * Copies the wallpapers, then inserts iterations - 1 markers at indices 4, 9, 14 and so on;
     * each marker shifts later items by one, so a step of 5 leaves four wallpapers before every
     * marker. With 20 wallpapers iterations is 5, markers go in at 4, 9, 14 and 19, and the list
     * grows to 24; with 10 there is one marker at 4; fewer than 8 wallpapers get none.
     */
    fun insertAdsInList(allWallpapers: List<Wallpaper>) {
        wallpapersWithAds = ArrayList<Any>()
        for (wallpaper in allWallpapers){
            wallpapersWithAds!!.add(wallpaper)
        }
        var insertAdsposition = 4
        val iterations = wallpapersWithAds!!.size / 4
        for (i in 1 until iterations) {
            // Keeps an insertion from going past the end of the growing list.
            if (insertAdsposition < wallpapersWithAds!!.size) {
                wallpapersWithAds!!.add(insertAdsposition,"native")
                insertAdsposition += 5
            }
        }
        setUpRv(wallpapersWithAds!!)
    }


    /**
     * The adapter receives the same list object that onPageSelected and the action buttons index,
     * so their positions agree.
     */
    private fun setUpRv(data:List<Any>) {
        val viewPager = findViewById<CardSliderViewPager>(R.id.viewPager)
        viewPager.adapter = Image_Adapter(this, data)
        // A negative AppConstants.imagePosition leaves the pager on its first card; otherwise the
        // value is used unchanged as a pager index, and the jump is posted 100 ms later on the
        // main thread instead of being applied at once.
        if (AppConstants.imagePosition>=0){
            Handler().postDelayed({
                findViewById<CardSliderViewPager>(R.id.viewPager).setCurrentItem(AppConstants.imagePosition, true)
            },100)
        }
        findViewById<CardSliderViewPager>(R.id.viewPager).setAutoSlideTime(-1)

        findViewById<CardSliderViewPager>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                   // String entries are the ad markers; hiding the actions on those pages keeps
                   // the "as Wallpaper" casts in the click handlers from being reached on a marker
                   // position.
                   if (wallpapersWithAds!![position] is String){
                        hideBtns()
                   }else{
                       showBtns()
                   }
                }
            })

    }

    /**
     * Looks up the three buttons by id, stores them in the companion, loads the banner ad, then
     * fills the pager from the cached list or from a database load.
     */
    private fun initVars() {

        downloadBtn = findViewById(com.dorvarex.door.lock.screen.free.R.id.download)
        downloadAndShare = findViewById(com.dorvarex.door.lock.screen.free.R.id.downloade_and_share)
        downloadAndSet = findViewById(com.dorvarex.door.lock.screen.free.R.id.download_and_set)

        Native_Banner_Ads.loadNAtiveBannerAd(this, findViewById(R.id.dummy_wp), findViewById(R.id.native_banner_wp))

        if (AppConstants.getInstance().getAllWallpapers()!=null){
            insertAdsInList(AppConstants.getInstance().getAllWallpapers()!!)
        }else{
            // onLoaded ignores its argument and rereads the singleton, and it switches to the UI
            // thread before touching views; onFaildToLoad does nothing, so the pager then has no
            // adapter.
            AppConstants.getInstance().loadAllWallpapers(this,object :LoadFromDbCallback{
                override fun onLoaded(wallpapers: List<Wallpaper>) {
                    runOnUiThread{ insertAdsInList(AppConstants.getInstance().getAllWallpapers()!!) }
                }

                override fun onFaildToLoad() {

                }
            })
        }

    }

    /**
     * Plain download checks that the singleton holds a list, while set and share check
     * wallpapersWithAds instead.
     */
    private fun setListeners() {
        findViewById<ImageButton>(R.id.download).setOnClickListener {
            if (AppConstants.getInstance().getAllWallpapers()!=null){
                TedPermission.with(this@ImageSlider)
                    .setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {
                            // The current pager item is read again at grant time, so a swipe
                            // during the permission prompt changes which wallpaper is saved.
                            val download= wallpapersWithAds!![findViewById<CardSliderViewPager>(R.id.viewPager).currentItem] as Wallpaper
                            // The type "none" only saves the file and then toasts in
                            // onPostExecute.
                            DownloadWallpeper(this@ImageSlider, this@ImageSlider, download.largeImgURL, "none").execute()
                        }

                        override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                        }

                    })
                    .setDeniedMessage("This permission is necessary to save Wallpaper")
                    .setPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .check()
            }else{
                Toast.makeText(this@ImageSlider, "Broken link", Toast.LENGTH_SHORT).show()
            }

        }
        // 0 and 1 pick set and share in showConfirmationDialog.
        findViewById<ImageButton>(R.id.download_and_set).setOnClickListener {
            showConfirmationDialog(0)
        }
        findViewById<ImageButton>(R.id.downloade_and_share).setOnClickListener {
            showConfirmationDialog(1)
        }

    }

    /**
     * Builds a fresh yes/no dialog on each call; which 0 means set and 1 means share, and any
     * other value shows the layout's default text with a Yes that only dismisses.
     */
    private fun showConfirmationDialog(which: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.confirmation_dialog)
        // Full width with a transparent window background, so only the layout's own drawing shows.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touches outside do not close it, but it stays cancelable, so back still dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        val yes: Button = dialog.findViewById(R.id.yes)
        val no: Button = dialog.findViewById(R.id.no)
        val mTxtView: TextView = dialog.findViewById(R.id.m_text)
        if (which==0) mTxtView.text = "Set as wallpaper ?"
        if (which==1) mTxtView.text = "Share wallpaper ?"

        yes.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The confirmation closes before the permission prompt and the download dialog
                // appear.
                dialog.dismiss()
                if (which==0){
                    if (wallpapersWithAds!=null){
                        TedPermission.with(this@ImageSlider)
                            .setPermissionListener(object : PermissionListener {
                                override fun onPermissionGranted() {
                                    val download= wallpapersWithAds!![findViewById<CardSliderViewPager>(R.id.viewPager).currentItem] as Wallpaper
                                    // The type "set" makes onPostExecute hand the saved file to
                                    // setWallpaper after the interstitial.
                                    DownloadWallpeper(this@ImageSlider, this@ImageSlider, download.largeImgURL, "set").execute()
                                }

                                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                                }

                            })
                            .setDeniedMessage("This permission is necessary to save Wallpaper")
                            .setPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .check()
                    }else{
                        Toast.makeText(this@ImageSlider, "Broken link", Toast.LENGTH_SHORT).show()
                    }
                }
                if (which==1) {
                    if (wallpapersWithAds!=null){
                        TedPermission.with(this@ImageSlider)
                            .setPermissionListener(object : PermissionListener {
                                override fun onPermissionGranted() {
                                    val download= wallpapersWithAds!![findViewById<CardSliderViewPager>(R.id.viewPager).currentItem] as Wallpaper
                                    // The type "share" makes onPostExecute check permissions again
                                    // and open a share chooser for the file.
                                    DownloadWallpeper(this@ImageSlider, this@ImageSlider, download.largeImgURL, "share").execute()
                                }

                                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                                }

                            })
                            .setDeniedMessage("This permission is necessary to save Wallpaper")
                            .setPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .check()
                    }else{
                        Toast.makeText(this@ImageSlider, "Broken link", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        no.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               dialog.dismiss()
            }
        })

        dialog.show()
    }

    // DownloadFile AsyncTask
    class DownloadWallpeper(
        val activity: Activity,
        val context: Context, val url: String, val type: String
    ) :
        AsyncTask<File, String, File>() {



        /**
         * Found in the progress dialog during onPreExecute and rewritten on each progress update.
         */
        private var progressTv: TextView? = null
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        override fun onPreExecute() {
            super.onPreExecute()

            // Writes the companion dialog, so a newer task replaces the reference an older one
            // will later dismiss.
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.download_dialog)
            dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)

            // The native ad is placed into views inside the progress dialog itself.
            InnerAds.instance.loadFbNativeAd(context,
                dialog!!.findViewById(R.id.fb_native_down),
                dialog!!.findViewById(R.id.dummy_down))

            progressTv = dialog!!.findViewById(R.id.progress_tv)
            progressTv!!.text = "Downloading wallpaper... 0%"
            // The dialog is built either way but shown only while the activity is not destroyed.
            if (!activity.isDestroyed) dialog!!.show()
        }

        /**
         * Downloading file in background thread
         */
        override fun doInBackground(vararg f_url: File): File? {
            var count: Int
            try {
                // The local url shadows the constructor property from here on.
                val urlPath = url
                val url = URL(urlPath)
                // Connecting first exposes contentLength, which is -1 when the server does not
                // send a length; the data itself is read through a second openStream call.
                val connection: URLConnection = url.openConnection()
                connection.connect()
                // getting file length
                val lengthOfFile: Int = connection.contentLength
                // input stream to read file - with 8k buffer
                val input: InputStream = BufferedInputStream(url.openStream(), 8192)
                // Output stream to write file
                val imageFile = AppConstants.getInstance().getImageFile()

                // Keeps the text after the last slash, e.g. "/storage/Pictures/wp_1.jpg" gives
                // "wp_1.jpg", used as the media store title.
                val fileName = imageFile.toString().substring(imageFile.toString().lastIndexOf("/") + 1, imageFile.toString().length)

                val output: OutputStream = FileOutputStream(imageFile)
                val data = ByteArray(1024)
                var total: Long = 0
                // Each pass copies up to 1024 bytes; with a length of 200000 and 50000 bytes read,
                // "25" is published.
                while (input.read(data).also { count = it } != -1) {
                    total += count.toLong()
                    // publishing the progress....
                    // After this onProgressUpdate will be called. A length of -1 (not sent) gives
                    // no percentage.
                    if (lengthOfFile > 0) publishProgress("" + (total * 100 / lengthOfFile).toInt())
                    // writing data to file
                    output.write(data, 0, count)
                }

                // flushing output
                output.flush()
                // closing streams
                output.close()
                input.close()

                // Register the new file in the media store so that it is
                // immediately available to the user.
                val values = ContentValues()
                values.put(MediaStore.Images.Media.TITLE, fileName)
                values.put(MediaStore.Images.Media.DESCRIPTION, "Wallpaper from Door lock app")
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                // The bucket id is the hash of the lowercased full path, and the bucket name is
                // the lowercased file name.
                values.put(MediaStore.Images.Media.BUCKET_ID, imageFile!!.toString().lowercase(Locale.US).hashCode())
                values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, imageFile.name.lowercase(Locale.US))
                values.put("_data", imageFile.absolutePath)

                val cr: ContentResolver = context.contentResolver
                // Android 10+ refuses _data from apps ("Mutation of _data is not allowed"), which failed every
                // download; there the media scanner registers the saved file instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                else MediaScannerConnection.scanFile(context, arrayOf(imageFile.absolutePath), arrayOf("image/jpeg"), null)
                // Returning the file tells onPostExecute the download succeeded.
                return imageFile
            } catch (e: Exception) {
                // Any exception, from the network, the file or the media store, dismisses the
                // progress dialog, logs the message and falls through to return null, which
                // onPostExecute reports as a failed download.
                if (dialog!=null) dialog!!.dismiss()
                Log.e("Error: ", e.message.toString())
            }
            return null
        }

        /**
         * Updating progress bar
         */
        override fun onProgressUpdate(vararg progress: String) {
            // setting progress percentage
            Log.e("SIZE", progress[0])
            // Each value was published as an integer string, so it parses back directly.
            progressTv!!.text = "Downloading wallpaper... ${progress[0].toInt()}%"
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @SuppressLint("UseRequireInsteadOfGet")
        override fun onPostExecute(file_url: File?) {
            // dismiss the dialog after the file was downloaded
            if(activity.isFinishing) return
            // Returns early without dismissing when the activity is finishing; otherwise a
            // still-showing dialog is closed first.
            if (dialog!=null){
                if (dialog!!.isShowing) dialog!!.dismiss()
            }
            if (file_url != null) {

                // Each of the three types waits for showFbInterOnDownloadComplete to call back
                // before its follow-up runs, and an unknown type does nothing.
                if (type=="none"){
                    InnerAds.instance.showFbInterOnDownloadComplete(activity,context,object: WallpaperDownloadCompleteListener{
                        override fun onDownloadCompleted() {
                            Toast.makeText(context, "Wallpaper downloaded", Toast.LENGTH_SHORT).show()
                        }
                    })

                }
                if (type=="set"){
                    InnerAds.instance.showFbInterOnDownloadComplete(activity,context,object: WallpaperDownloadCompleteListener{
                        override fun onDownloadCompleted() {
                            setWallpaper(context, file_url)
                        }
                    })

                }
                if (type=="share"){
                    InnerAds.instance.showFbInterOnDownloadComplete(activity,context,object: WallpaperDownloadCompleteListener{
                        override fun onDownloadCompleted() {
                            // Sharing asks for storage permissions again before building the
                            // intent.
                            TedPermission.with(context)
                                .setPermissionListener(object : PermissionListener {
                                    override fun onPermissionGranted() {
                                        val message = "Install ${context.getString(R.string.app_name)} App from below link for cool wallpapers \nhttps://play.google.com/store/apps/details?id=${context.packageName}"
                                        // The authority is the package name plus ".fileprovider",
                                        // which must match a FileProvider declared for this app or
                                        // getUriForFile throws.
                                        val photoURI = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file_url!!)
                                        val shareIntent = Intent()
                                        shareIntent.action = Intent.ACTION_SEND
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                                        shareIntent.type = "image/*"
                                        // Lets the receiving app read the content URI without its
                                        // own storage access.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        context.startActivity(Intent.createChooser(shareIntent,"Share wallpaper..."))
                                    }

                                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {

                                    }

                                })
                                .setDeniedMessage("Allow permission to use the service" + "\n\n" + "Please turn on permissions at [Setting] > [Permission]")
                                .setPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                .check()
                        }
                    })

                }

            } else {
                // Reached when doInBackground returned null after any failure.
                Toast.makeText(context, "Oops! Failed to download, link might be broken", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Offers the file to any activity that accepts ACTION_ATTACH_DATA for a JPEG, with a
         * direct WallpaperManager fallback.
         */
        @SuppressLint("UseRequireInsteadOfGet")
        private fun setWallpaper(context: Context, file: File) {
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val photoURI = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".fileprovider",
                file
            )
            // The URI from FileProvider is paired with the JPEG type, and the same type is
            // repeated as a "mimeType" extra.
            intent.setDataAndType(photoURI, "image/jpeg")
            intent.putExtra("mimeType", "image/jpeg")
            try {
                context.startActivity(Intent.createChooser(intent, "Set as:"))
            } catch (e: ActivityNotFoundException) {
                Log.e("WALLPAPER_EXCEPTION", "ERROR")
                e.printStackTrace()
                // When no activity can take the intent, the file is decoded and set as the
                // wallpaper here, and IO errors are only printed.
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                val instance = WallpaperManager.getInstance(context)

                try {
                    instance.setBitmap(bitmap)
                    Toast.makeText(context, "Wallpaper Updated", Toast.LENGTH_SHORT).show()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
        }

    }

    /**
     * super is not called, so whether the screen closes is left to InnerAds.showFbInterOnBack.
     */
    override fun onBackPressed() {
        InnerAds.instance.showFbInterOnBack(this,this)
    }

    /**
     * Only a dialog that is still showing is dismissed and cleared; a hidden one keeps its shared
     * reference.
     */
    override fun onDestroy() {
        if (dialog!=null){
            if (dialog!!.isShowing){
                dialog!!.dismiss()
                dialog = null
            }
        }
        super.onDestroy()
    }
}
