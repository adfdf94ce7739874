/*
 * Tests WallpaperScreen and ImageSlider against a local PexelsServer that serves stub files, while
 * loads run on real background threads. startPexels starts the server, points the "pexels.url"
 * system property at its base URL and resets the static state in AppState and
 * WallpaperScreen.photos. stopPexels stops the server, clears the property and tears down Glide.
 * Results arrive on other threads and are then posted to the main looper, so tests use waitFor
 * instead of a single idle. WallpaperRecorder stands in for WallpaperManager.setBitmap and keeps
 * the bitmap that was set, so tests can check it.
 */
package com.example.door_lock

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.domain.retrofit.Photo
import com.example.door_lock.presentation.activities.WallpaperScreen
import com.example.door_lock.presentation.activities.image_slider.ImageSlider
import com.github.islamkhsh.CardSliderViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pexels.PexelsServer
import state.AppState
import java.io.File
import java.time.Duration

/** Robolectric 4.18.1's ShadowWallpaperManager names SDK 36's WallpaperDescription and fails to load on SDK 35; this records the wallpaper. */
@Implements(WallpaperManager::class)
class WallpaperRecorder {
    /**
     * Always returns 1 and keeps the bitmap. hint, allowBackup and which are ignored.
     */
    @Implementation
    fun setBitmap(bitmap: Bitmap, hint: Rect?, allowBackup: Boolean, which: Int): Int = 1.also { wallpaper = bitmap }

    companion object {
        /**
         * Kept in the companion so the test can read it after the app sets it. startPexels resets
         * it to null.
         */
        var wallpaper: Bitmap? = null
    }
}

/** Runs the main looper until [done] holds (work on other threads posts back to it), for at most 10 s. */
fun waitFor(what: String, done: () -> Boolean) {
    // The deadline is wall-clock time, because the background threads run in real time and not on
    // the looper's clock.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Each round advances the looper by 20 ms, so delayed main-thread tasks also come due
        // while waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        // check throws an IllegalStateException that names the awaited condition.
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // The short sleep gives the other threads real time to finish and post back.
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WallpaperRecorder::class])
class WallpapersTest {
    private lateinit var server: PexelsServer

    @Before
    fun startPexels() {
        // The base URL is read after start, so the app is pointed at wherever the server listens.
        server = PexelsServer(File("stubs/pexels")).start(0)
        System.setProperty("pexels.url", server.baseUrl())
        // -1 means no photo is selected.
        AppState.selectedIndex = -1
        AppState.isWallApplied = false
        WallpaperRecorder.wallpaper = null
        // photos is static and survives between tests, so it is emptied before each one.
        WallpaperScreen.photos = arrayListOf()
    }

    @After
    fun stopPexels() {
        server.stop()
        System.clearProperty("pexels.url")
        Glide.tearDown()
    }

    /**
     * For a Photo, gives the file name after the last slash of its large2x URL. Any other item is
     * returned as it is, so lists compare by file name.
     */
    private fun name(item: Any?) = (item as? Photo)?.src?.large2x?.substringAfterLast('/') ?: item

    private fun row(list: RecyclerView, position: Int): View {
        // An ad row has no height until its ad is in, so it is brought just inside the list's edge.
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 1)
        // A view holder exists only after layout has run, which may take several looper rounds.
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openScreen(): WallpaperScreen {
        val screen = Robolectric.buildActivity(WallpaperScreen::class.java).setup().get()
        // The adapter is set only once the first photos have loaded.
        waitFor("the All photos") { screen.rv.adapter != null }
        return screen
    }

    /** Opens the slider at list row [position] by tapping it, as the user does. */
    private fun openSlider(screen: WallpaperScreen, position: Int): ImageSlider {
        row(screen.rv, position).performClick()
        // The tap starts ImageSlider, and that intent is used to build it.
        val intent: Intent = shadowOf(screen).nextStartedActivity
        val slider = Robolectric.buildActivity(ImageSlider::class.java, intent).setup().get()
        // The 200 ms let the slider's pager settle on the chosen page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return slider
    }

    @Test
    fun photosLoadWithAdRowsAndOpenInTheSliderWhereOneIsSaved() {
        val screen = openScreen()
        val list = screen.rv
        assertEquals(9, list.adapter!!.itemCount) // 8 "free wallpaper" photos, an ad after the fourth
        val first = row(list, 0) as ImageView
        waitFor("the first photo") { first.drawable != null }
        val ad = row(list, 4) as FrameLayout
        // The ad row counts as loaded once it holds exactly one child and is visible.
        waitFor("the native ad") { ad.childCount == 1 && ad.visibility == View.VISIBLE }

        val slider = openSlider(screen, 5)
        // selectedIndex is the list position, counting the ad row, so row 5 is the fifth photo.
        assertEquals(5, AppState.selectedIndex)
        // The photos' names with "native" inserted at 4 line up with the list positions. A
        // non-photo slider item compares as itself.
        val expected = WallpaperScreen.photos.map { name(it) }.toMutableList<Any?>().apply { add(4, "native") }
        assertEquals(expected, slider.items.map { name(it) })
        assertEquals(5, slider.findViewById<CardSliderViewPager>(R.id.viewPager).currentItem)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_IMAGES)
        slider.findViewById<View>(R.id.download).performClick()
        waitFor("the Saved toast") { ShadowToast.getTextOfLatestToast() == "Saved" }
        // Saving makes exactly one MediaStore insert, into the external_primary images collection.
        val insert = shadowOf(slider.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.getContentUri("external_primary"), insert.uri)
        // The stored width equals the photo's, so the full-size image was saved.
        assertEquals((slider.items[5] as Photo).width, insert.contentValues.getAsInteger(MediaStore.Images.Media.WIDTH))
    }

    @Test
    fun aPickedCategoryLoadsItsPhotosAndAFailedLoadKeepsThem() {
        val screen = openScreen()
        val categories = screen.findViewById<RecyclerView>(R.id.category_rv)
        row(categories, 3).performClick() // Beach
        // The Beach category yields a single photo, and a list with one photo has no ad row.
        waitFor("the beach photos") { screen.rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("beach.png"), WallpaperScreen.photos.map { name(it) })
        assertTrue(row(categories, 3).isSelected)
        assertFalse(row(categories, 0).isSelected)

        // With the server stopped, the next category request fails.
        server.stop()
        row(categories, 4).performClick() // Forest, with Pexels gone
        waitFor("the failure toast") { ShadowToast.shownToastCount() > 0 }
        // After the failure, both the static photos and the list still hold the beach photo.
        assertEquals(listOf("beach.png"), WallpaperScreen.photos.map { name(it) })
        assertEquals(1, screen.rv.adapter!!.itemCount)
    }

    @Test
    fun offlineShowsTheNoInternetSnackbar() {
        // A snackbar left over from an earlier test would block the new one.
        forgetEarlierSnackbars()
        val app = RuntimeEnvironment.getApplication()
        // A null active network makes the screen treat the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(WallpaperScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val text = screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.no_internet), text.text.toString())
        // The progress view is hidden even though nothing loaded.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun setAndShareAskForStorageFirstThenWork() {
        val slider = openSlider(openScreen(), 0)
        slider.findViewById<View>(R.id.download_and_set).performClick()
        // Setting a wallpaper without permission first asks only for READ_MEDIA_IMAGES.
        assertEquals(READ_MEDIA_IMAGES, shadowOf(slider).lastRequestedPermission.requestedPermissions.single())
        // The permission screen's intent is taken off the queue, so later checks see only the
        // chooser.
        shadowOf(slider).nextStartedActivity // the system's permission screen
        slider.onRequestPermissionsResult(0, arrayOf(READ_MEDIA_IMAGES), intArrayOf(PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // A denial shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_IMAGES)
        slider.onRequestPermissionsResult(0, arrayOf(READ_MEDIA_IMAGES), intArrayOf(PERMISSION_GRANTED))
        // With the grant, the confirmation dialog appears once the image has arrived.
        waitFor("the confirmation dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.yes).performClick()
        waitFor("the wallpaper") { AppState.isWallApplied }
        // The recorded bitmap has the photo's own width.
        assertEquals((slider.items[0] as Photo).width, WallpaperRecorder.wallpaper!!.width)

        slider.findViewById<View>(R.id.downloade_and_share).performClick()
        // peek waits without consuming, so the chooser is still there to be read next.
        waitFor("the chooser") { shadowOf(slider).peekNextStartedActivity() != null }
        val chooser = shadowOf(slider).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared image goes through the app's FileProvider authority and can be opened with
        // content.
        assertEquals("com.example.door.lock.screen.free.fileprovider", uri.authority)
        assertTrue(slider.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.isNotEmpty())
    }
}
