/*
 * Shows a swipeable pager of wallpaper photos with ad markers mixed in, and lets the user save,
 * share, or save-then-set the current photo. onCreate copies the shared photo list into items,
 * inserts "native" markers, and connects the pager and three buttons to listener objects. It also
 * publishes those buttons through companion fields. Each pending action is held in one of three
 * boolean flags. wallpaperDownloadDismiss consumes those flags, loads the current photo's large2x
 * image as a bitmap on an IO coroutine, and passes it to saveToGallery or shareBitmap. A storage
 * permission result re-enters wallpaperDownloadDismiss once every requested permission is granted.
 */
package com.example.door_lock.presentation.activities.image_slider

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import adapters.ImageSliderAdapter

import listeners.DotsOptionClickListener
import listeners.NavigationClickListener
import listeners.PatternOptionClickListener

import com.bumptech.glide.Glide
import com.example.door_lock.domain.retrofit.Photo
import com.example.door_lock.presentation.activities.WallpaperScreen
import com.github.islamkhsh.CardSliderViewPager
import com.dorvarex.door.lock.screen.free.R
import com.preference.provider.PreferenceProvider
import com.safedk.android.utils.Logger

import slider.PageChangeListener
import slider.WallpaperActionClickListener

import state.AppState

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageSlider : AppCompatActivity() {
    /**
     * Mixed list that backs the pager: Photo entries plus String "native" markers inserted in
     * onCreate, so a pager position indexes this list, not photos.
     */
    var items = ArrayList<Any?>()
    /**
     * Taken from WallpaperScreen.photos when the activity object is constructed; onCreate copies
     * its entries into items rather than changing it.
     */
    var photos: ArrayList<Photo> = WallpaperScreen.photos
    /**
     * Formatted once per activity instance as day, short month name, year, a comma, then 12-hour
     * time with AM/PM in US locale; saveBitmapToGallery uses it as the display name, so every save
     * from the same instance gets the same name.
     */
    var dateTitle = SimpleDateFormat("dd-MMM-yyyy , hh:mm a", Locale.US).format(Date())
    /**
     * One-shot request flag that wallpaperDownloadDismiss reads and resets to false; the two flags
     * below work the same way for set and share.
     */
    var saveRequested = false
    var setRequested = false
    var shareRequested = false

    /**
     * Runs the MediaStore write on an IO coroutine and switches to Main for all UI. received true
     * (save path) shows a saved toast; false (set path) opens the set-as-wallpaper confirmation
     * only when AppState.isWallApplied is false. A failed write always shows the download-failed
     * toast.
     */
    private fun saveToGallery(context: Context, bitmap: Bitmap, received: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val saved = saveBitmapToGallery(context, bitmap)
            withContext(Dispatchers.Main) {
                if (saved) {
                    if (received) {
                        Toast.makeText(this@ImageSlider, R.string.saved, Toast.LENGTH_SHORT).show()
                    } else if(!AppState.isWallApplied) {
                        showConfirmationDialog(0)
                    }
                }else{
                    Toast.makeText(this@ImageSlider, R.string.download_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Returns true only when the MediaStore row was created, the JPEG written and the scan
     * broadcast sent; every exception, including a null output stream hitting !!, is printed and
     * turned into false.
     */
    private suspend fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Boolean {

        return try {
            // On Android 10 and up the primary external volume is targeted; below that the branch
            // yields null and the elvis falls back to EXTERNAL_CONTENT_URI.
            val mediaStoreCollection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Use the new `getContentUri()` instead of `EXTERNAL_CONTENT_URI`
                MediaStore.Images.Media.getContentUri("external_primary")
            } else {
                null
            } ?: MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$dateTitle.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.WIDTH, bitmap.width)
                put(MediaStore.Images.Media.HEIGHT, bitmap.height)
            }

            // A null insert result is turned into an exception so the catch below reports failure.
            val uri = context.contentResolver.insert(mediaStoreCollection, contentValues)
                ?: throw Exception(getString(R.string.couldn_t_create_mediastore_entry))

            // use closes the stream whether compression succeeds or throws; the JPEG is written at
            // quality 95.
            context.contentResolver.openOutputStream(uri)!!.use { outputStream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                    withContext(Dispatchers.Main) { }
                    throw Exception("Couldn't save bitmap")
                }
                // The scan broadcast is sent from the main thread while the stream is still open.
                withContext(Dispatchers.Main) {
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false

        }
    }

    /**
     * Writes the bitmap as a lossless PNG to a fixed cache path, overwritten on every share, then
     * opens a share chooser for it through FileProvider. A failed write is only printed, and the
     * share still goes ahead with whatever image.png already exists.
     */
    fun shareBitmap(bitmap: Bitmap, context: Context) {

        try {
            val cachePath = File(PreferenceProvider.context.cacheDir, "images")
            cachePath.mkdirs()
            val stream = FileOutputStream("$cachePath/image.png")
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()

        }

        //---Share File---//
        val imagePath = File(PreferenceProvider.context.cacheDir, "images")
        val newFile = File(imagePath, "image.png")
        // getUriForFile throws if this authority or path isn't configured for a FileProvider; when
        // called from wallpaperDownloadDismiss that exception lands in its catch and shows the
        // download-failed toast.
        val contentUri = FileProvider.getUriForFile(PreferenceProvider.context, "com.example.door.lock.screen.free.fileprovider", newFile)
        if (contentUri != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // temp permission for receiving app to read this file
            // The MIME type comes from the content resolver for the provider URI rather than being
            // hard-coded.
            shareIntent.setDataAndType(contentUri, context.contentResolver.getType(contentUri))
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this app at: https://play.google.com/store/apps/details?id=" + context.packageName)
            startActivityLogged(context, Intent.createChooser(shareIntent, getString(R.string.choose_an_app)))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity_image_slider)
        // Stored in companion fields so other classes can reach the current buttons; onDestroy
        // nulls them.
        downloadButton = findViewById<ImageButton>(R.id.download)
        downloadAndShareButton = findViewById<ImageButton>(R.id.downloade_and_share)
        downloadAndSetButton = findViewById<ImageButton>(R.id.download_and_set)

        // Rebuilt on each onCreate from photos, so markers from an earlier pass are never
        // duplicated.
        items = ArrayList<Any?>()
        photos.forEach {
            items.add(it)
        }

        // Insert a native ad placeholder after every fourth photo
        var j = 4
        // Worked example with 12 photos: count is 3, so the loop runs twice, inserting at index 4
        // (size becomes 13, j becomes 9) and then at 9. The result is four photos, a marker, four
        // photos, a marker, four photos. Fewer than 8 photos gives count of 1 or less and no
        // markers, and no marker follows the last group; j advances by 5 to skip the marker just
        // added plus four photos.
        var k = 1
        val count = items.size/4
        while (k < count) {
            k += 1
            // Keeps the insert index within the 0..size range that add accepts.
            if(j<items.size) {
                items.add(j, "native")
                j += 5
            }
        }

        try {
            findViewById<com.github.islamkhsh.CardSliderViewPager>(R.id.viewPager).adapter =
                ImageSliderAdapter(
                    this@ImageSlider,
                    this@ImageSlider,
                    items
                )
            // The index is used as a position in items, which counts the "native" markers; a
            // negative value leaves the pager on its first page.
            if (AppState.selectedIndex >= 0) {
                // The jump is posted to run 100 ms after the adapter is attached instead of being
                // set immediately.
                Handler().postDelayed({
                    findViewById<com.github.islamkhsh.CardSliderViewPager>(R.id.viewPager).currentItem =
                        AppState.selectedIndex
                }, 100)
            }

            findViewById<com.github.islamkhsh.CardSliderViewPager>(R.id.viewPager).setAutoSlideTime(-1)
            findViewById<com.github.islamkhsh.CardSliderViewPager>(R.id.viewPager).registerOnPageChangeCallback(
                PageChangeListener(this@ImageSlider)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<ImageButton>(R.id.download).setOnClickListener(NavigationClickListener(this@ImageSlider,3))
        findViewById<ImageButton>(R.id.download_and_set).setOnClickListener(DotsOptionClickListener(this@ImageSlider,4))
        findViewById<ImageButton>(R.id.downloade_and_share).setOnClickListener(PatternOptionClickListener(this@ImageSlider,6))
    }

    @SuppressLint("MissingPermission")
    fun wallpaperDownloadDismiss() {
        // Reads the pager position at call time, so the action applies to whatever page is showing
        // when this runs, including a later call from onRequestPermissionsResult.
        val selectedPosition = findViewById<com.github.islamkhsh.CardSliderViewPager>(R.id.viewPager).currentItem

        // The current page must hold a Photo. A "native" marker page would fail this cast.
        val photo = items.get( selectedPosition ) as Photo
        // This URL is what Glide loads for all three actions.
        val large2x = photo.src.large2x.toString()
        if (saveRequested) {
            // The flag is cleared before the coroutine starts so a repeated call, such as after a
            // permission grant, does not repeat the action; if several flags are set, each action
            // runs in its own coroutine.
            saveRequested = false
            CoroutineScope(Dispatchers.IO).launch {

                try {
                    // submit().get() blocks this IO thread until Glide finishes; a load failure
                    // throws and shows the download-failed toast on the UI thread.
                    val bitmap =
                        Glide.with(this@ImageSlider).asBitmap().load(large2x)
                            .submit().get()
                    saveToGallery(this@ImageSlider, bitmap, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread { Toast.makeText(this@ImageSlider, R.string.download_failed, Toast.LENGTH_SHORT).show() }
                }
            }
        }
        if (shareRequested) {
            shareRequested = false
            CoroutineScope(Dispatchers.IO).launch {

                try {
                    val bitmap = Glide.with(this@ImageSlider).asBitmap().load(large2x).submit().get()
                    // shareBitmap runs on this IO thread, including its PNG write and the chooser
                    // start.
                    shareBitmap(bitmap, this@ImageSlider)
                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread { Toast.makeText(this@ImageSlider, R.string.download_failed, Toast.LENGTH_SHORT).show() }
                }
            }
        }
        if (setRequested) {
            setRequested = false
            CoroutineScope(Dispatchers.IO).launch {

                try {
                    val bitmap = Glide.with(this@ImageSlider).asBitmap().load(large2x).submit().get()
                    // false selects the set path: no saved toast, and the confirmation dialog
                    // follows a successful save.
                    saveToGallery(this@ImageSlider, bitmap, false)

                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread { Toast.makeText(this@ImageSlider, R.string.download_failed, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }



    /**
     * Android 13 and up checks READ_MEDIA_IMAGES; older versions check READ_EXTERNAL_STORAGE.
     */
    fun hasMediaPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }
    /**
     * Checked regardless of API level; requestStoragePermissions consults it only below Android
     * 13.
     */
    fun hasWritePermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests only the permissions currently missing, with request code 0. When none are missing
     * no request is made, so onRequestPermissionsResult is not triggered from here.
     */
    fun requestStoragePermissions() {
        val permissions = mutableListOf<String>()

        if (!hasMediaPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !hasWritePermission()) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 0)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadButton = null
        downloadAndShareButton = null
        downloadAndSetButton = null
    }

    companion object {
        /**
         * These hold the buttons of the most recently created ImageSlider; onCreate reassigns
         * them and onDestroy clears them.
         */
        var downloadButton: ImageButton? = null
        var downloadAndShareButton: ImageButton? = null
        var downloadAndSetButton: ImageButton? = null

        /**
         * Logs before the null check, so a null intent is still logged and then ignored.
         */
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // requestCode is not checked, and all returns true for an empty array, so a result with no
        // entries (as when the request is interrupted) still runs wallpaperDownloadDismiss and any
        // pending action.
        val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (allGranted) {
            wallpaperDownloadDismiss()
        }
    }

    /**
     * from picks the message: 0 for set as wallpaper, 1 for share, and any other value keeps the
     * layout's own text. Yes passes the dialog and from to WallpaperActionClickListener; No passes
     * the dialog to NavigationClickListener. Any exception while building the dialog is printed
     * and no dialog appears.
     */
    fun showConfirmationDialog(from:Int){
        try {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.confirmation_dialog)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Outside touches do not dismiss it, so the user must press one of the buttons or use
            // back.
            dialog.setCanceledOnTouchOutside(false)
            val yes = dialog.findViewById<Button>(R.id.yes)
            val no = dialog.findViewById<Button>(R.id.no)
            val mText = dialog.findViewById<TextView>(R.id.m_text)
            if(from == 0){
                mText.text = getString(R.string.set_as_wallpaper)
            }
            if(from == 1){
                mText.text = getString(R.string.share_wallpaper)
            }

            yes.setOnClickListener(WallpaperActionClickListener(dialog,from,this@ImageSlider))
            no.setOnClickListener(NavigationClickListener(dialog,4))

            dialog.show()
        }catch(e: Exception){
            e.printStackTrace();
        }

    }

}
