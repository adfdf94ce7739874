/*
 * Drives MainActivity's wallpaper tab under Robolectric. The list is filled from the Room cache
 * and from Firestore data; category chips narrow it; an update banner reloads everything; and
 * ImageSlider downloads, sets or shares a picked image. WallpaperRecorder is installed as a shadow
 * so a wallpaper set without a chooser can be inspected. Much of the state is static
 * (AppConstants, the Room singleton, FileProvider's root cache), so reset clears it before each
 * test and dropData forgets the database after. Room work runs on a side thread, and waitFor polls
 * until the tab's background work shows its result.
 */
package com.example.doorappnew

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.door_lock.WallpaperRecorder
import com.example.door_lock.waitFor
import com.example.doorappnew.activities.ImageSlider
import com.example.doorappnew.activities.MainActivity
import com.example.doorappnew.fragments.WallpaperFragment
import com.example.doorappnew.utils.AppConstants
import com.example.doorlock.adapters.Wallpaper_Images_Adapter
import com.example.doorlock.db.Wallpaper
import com.example.doorlock.db.WallpaperDB
import com.github.islamkhsh.CardSliderViewPager
import com.preference.PowerPreference
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import java.io.File
import java.time.Duration
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WallpaperRecorder::class])
class WallpaperTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PowerPreference.getDefaultFile()
    // Read once so a test can patch the text and pass the patched copy to useData.
    private val firestore = File("stubs/firebase/data.json").readText()

    @Before
    fun reset() {
        prefs.putBoolean("welcome", false)
        // Static state from earlier tests: the cached list, Room, storage and FileProvider roots.
        AppConstants.INSTANCE = null
        // Set back to external storage because one test points mainDir at a folder that cannot be
        // made.
        AppConstants.mainDir = Environment.getExternalStorageDirectory()
        forget(AppConstants::class.java, "wallpapersList")
        forget(WallpaperDB::class.java, "INSTANCE")
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        WallpaperRecorder.wallpaper = null
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun dropData() {
        // Clears the property so a file chosen by useData does not carry over to the next test.
        System.clearProperty("firebase.data")
        forget(WallpaperDB::class.java, "INSTANCE") // the next test's app gets its own database
    }

    // Nulls a static field through reflection, including private ones.
    private fun forget(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)

    // Lets a test swap in any Firestore data, even text that is not JSON, through a temporary file
    // named in firebase.data.
    private fun useData(json: String) =
        System.setProperty("firebase.data", File.createTempFile("firebase", ".json").apply { deleteOnExit(); writeText(json) }.path)

    // Each call gets a fresh single-thread executor, waits for the result and shuts the executor
    // down. An exception from query comes back wrapped in ExecutionException.
    private fun <T> room(query: () -> T): T = // Room refuses the main thread
        Executors.newSingleThreadExecutor().run { try { submit(Callable(query)).get() } finally { shutdown() } }
    // The cached wallpapers' largeImgURL values, in the order the DAO returns them.
    private fun cached() = room { WallpaperDB.getDatabase(app).wallpaperDAO().getAllWallpapers().map { it.largeImgURL } }
    private fun cache(vararg png: String, category: String = "Vehicles") = room {
        // Each PNG under stubs/pexels becomes one active Wallpaper row in the given category
        // (Vehicles by default). The path is given once as is and once as a file: URL.
        png.forEach { WallpaperDB.getDatabase(app).wallpaperDAO().insert(Wallpaper(category, "active", "stubs/pexels/$it", "file:stubs/pexels/$it")) }
    }
    // Wallpapers are reduced to the file name at the end of smallImgURL. Any other item is kept as
    // it is, which is how "native" shows up among the names.
    private fun shown(tab: WallpaperFragment) = (tab.rv.adapter as Wallpaper_Images_Adapter).imagesList.map { (it as? Wallpaper)?.smallImgURL?.substringAfterLast('/') ?: it }

    private fun openTab(): WallpaperFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Moving the pager to position 1 creates the wallpaper fragment, and single() requires it
        // to be the only one.
        main.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val tab = main.supportFragmentManager.fragments.filterIsInstance<WallpaperFragment>().single()
        // The tab counts as loaded once its progress view is GONE.
        waitFor("the wallpapers") { tab.view?.findViewById<View>(R.id.progress)?.visibility == View.GONE }
        while (shadowOf(main).nextStartedActivity != null) Unit // the lock tab's account chooser
        return tab
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Binding can follow background work, so the row is polled for rather than expected right
        // after the scroll.
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openSlider(tab: WallpaperFragment, position: Int): ImageSlider {
        row(tab.rv, position).findViewById<View>(R.id.img).performClick()
        // The slider is built from the intent the tab started. 200 ms of idling lets its pager
        // settle on the tapped item.
        val slider = Robolectric.buildActivity(ImageSlider::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return slider
    }

    /** Taps [button], confirms, and returns the intent the chooser offers. */
    private fun confirm(slider: ImageSlider, button: Int): Intent {
        slider.findViewById<View>(button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        // The chooser starts only after the download finishes, so it is peeked at until present
        // and only then taken.
        waitFor("the chooser") { shadowOf(slider).peekNextStartedActivity() != null }
        // The chooser carries the real intent in EXTRA_INTENT, and that intent is what gets
        // returned.
        return shadowOf(slider).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    // Reads through the content resolver so FileProvider URIs resolve the way another app would
    // see them.
    private fun bytes(uri: Uri) = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    @Test
    fun firestoreWallpapersAreCachedAndOneIsDownloadedSetAndSharedFromTheSlider() {
        val tab = openTab()
        // Nine entries come from eight wallpapers: a "native" item sits at position 4. That is why
        // the cache holds 8 and motorbike sits at position 5.
        assertEquals(listOf("beach.png", "forest.png", "flowers.png", "car.png", "native", "motorbike.png",
            "blur.png", "neon.png", "christmas.png"), shown(tab))
        waitFor("the Room cache") { cached().size == 8 }

        val slider = openSlider(tab, 5)
        assertEquals(5, slider.findViewById<CardSliderViewPager>(R.id.viewPager).currentItem)
        val motorbike = File("stubs/pexels/motorbike.png").readBytes()
        slider.findViewById<View>(R.id.download).performClick()
        waitFor("the download") { ShadowToast.getTextOfLatestToast() == "Wallpaper downloaded" }
        // Exactly one file must exist in "Awesome Wallpapers" under external storage, with the
        // same bytes as the source PNG.
        val saved = File(Environment.getExternalStorageDirectory(), "Awesome Wallpapers").listFiles()!!.single()
        assertArrayEquals(motorbike, saved.readBytes())
        // The scanned path recorded by ShadowMediaScannerConnection shows the file was handed to
        // the media scanner.
        assertEquals(setOf(saved.path), ShadowMediaScannerConnection.getSavedPaths()) // in the gallery

        val set = confirm(slider, R.id.download_and_set)
        assertEquals(Intent.ACTION_ATTACH_DATA, set.action)
        assertArrayEquals(motorbike, bytes(set.data!!))
        val share = confirm(slider, R.id.downloade_and_share)
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Sharing goes through the app's FileProvider authority, which is why reset clears
        // FileProvider's cached roots.
        assertEquals("com.dorvarex.door.lock.screen.free.fileprovider", uri.authority)
        assertArrayEquals(motorbike, bytes(uri))
    }

    @Test
    fun theRoomCacheIsShownBeforeFirestoreAndAPickedCategoryLoadsFromIt() {
        // Two Vehicles entries and one Nature entry, cached before the tab opens, must be shown in
        // that order.
        cache("car.png", "motorbike.png")
        cache("beach.png", category = "Nature")
        val tab = openTab()
        assertEquals(listOf("car.png", "motorbike.png", "beach.png"), shown(tab))

        val chips = tab.requireView().findViewById<RecyclerView>(R.id.category_rv)
        // Selecting chip 5 moves the ticker to it and away from chip 0.
        row(chips, 5).performClick() // Nature
        waitFor("the Nature wallpapers") { shown(tab) == listOf("beach.png") }
        assertEquals(View.VISIBLE, row(chips, 5).findViewById<View>(R.id.ticker).visibility)
        assertEquals(View.GONE, row(chips, 0).findViewById<View>(R.id.ticker).visibility)

        // An empty category keeps the previous list and selection: the toast names the category,
        // selectedCategory stays 5, and the progress bar is hidden again.
        row(chips, 11).performClick() // Games: none cached
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "No Games Wallpapers available" }
        assertEquals(listOf("beach.png"), shown(tab))
        assertEquals(5, AppConstants.selectedCategory)
        assertEquals(View.GONE, tab.progressBar.visibility)
    }

    @Test
    fun aNewerUpdateShowsTheBannerWhoseLoadAllRecachesAndStoresIt() {
        prefs.putBoolean("first_wallpaper_visit", false)
        // A stored wpu of 2, below the data's 3, makes the banner show.
        prefs.putLong("wpu", 2)
        cache("car.png")
        var tab = openTab()
        assertEquals(View.VISIBLE, tab.updateWallpapers.visibility) // data.json's wallpapers_update is 3
        tab.dismiss.performClick()
        assertEquals(View.GONE, tab.updateWallpapers.visibility)

        // The patch adds one Love wallpaper at the front of user-images. After loadAll the list
        // grows from 9 to 10, the cache from 8 to 9, and wpu becomes 3.
        useData(firestore.replace("\"user-images\": [", """"user-images": [{"category": "Love", "fileUrlSmall": "stubs/pexels/neon.png", "fileUrlLarge": "love"},"""))
        tab.loadAll.performClick()
        waitFor("Firestore's wallpapers") { shown(tab).size == 10 }
        waitFor("the Room cache") { cached().size == 9 }
        assertEquals(3L, prefs.getLong("wpu", 0))

        // A new tab finds the stored wpu equal to the data's 3 and shows no banner.
        tab = openTab() // up to date now
        assertEquals(View.GONE, tab.updateWallpapers.visibility)
    }

    @Test
    fun anEmptyOrUnreadableFirestoreSaysNoWallpapers() {
        prefs.putBoolean("first_wallpaper_visit", false)
        // A valid document with no images and text that is not JSON must both end in the same
        // message.
        for (json in listOf("""{"wallpapers_update": 0, "user-images": []}""", "not json")) {
            useData(json)
            val tab = openTab()
            waitFor("the message") { tab.noResults.visibility == View.VISIBLE }
            assertEquals("No Wallpapers available", tab.noResults.text.toString())
        }
    }

    @Test
    fun loadsThatEndAfterTheTabWasRemovedAreDropped() {
        val loads = mutableListOf<Runnable>() // the tab's database loads, held until it is gone
        val setExecutor = AsyncTask::class.java.getMethod("setDefaultExecutor", Executor::class.java)
        // setDefaultExecutor is reached by reflection and replaced with one that queues tasks, so
        // the tab's AsyncTask loads run only when the test runs them.
        setExecutor.invoke(null, Executor { loads += it })
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
            val tab = main.supportFragmentManager.fragments.filterIsInstance<WallpaperFragment>().single()
            val chips = tab.requireView().findViewById<RecyclerView>(R.id.category_rv)
            row(chips, 5).performClick() // Nature
            row(chips, 0).performClick() // All
            // The fragment is removed synchronously before any queued load runs, so every result
            // arrives for a tab with no view. The test passes if running them throws nothing.
            main.supportFragmentManager.beginTransaction().remove(tab).commitNow()
            room { loads[0].run() } // the first load finds the database empty
            cache("beach.png", category = "Nature")
            room { loads.drop(1).forEach { it.run() } } // the picked categories' loads find it
        } finally {
            // The serial executor is restored even on failure, because AsyncTask's default
            // executor is static and would hold back later tests.
            setExecutor.invoke(null, AsyncTask.SERIAL_EXECUTOR)
        }
    }

    @Test
    fun aDownloadWithNoFolderToSaveInSaysItFailed() {
        cache("forest.png")
        AppConstants.mainDir = File(app.cacheDir, "unmounted") // "Awesome Wallpapers" can't be made in it
        val slider = openSlider(openTab(), 0)
        slider.findViewById<View>(R.id.download).performClick()
        // The failed download is reported through the toast, with no crash.
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == "Oops! Failed to download, link might be broken" }
    }

    @Test
    fun withNoAppToTakeItTheWallpaperIsSetDirectly() {
        cache("forest.png")
        val slider = openSlider(openTab(), 0)
        shadowOf(app).checkActivities(true) // the "Set as:" chooser finds no app
        slider.findViewById<View>(R.id.download_and_set).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        // With no app to take the intent, the tab sets the wallpaper itself. WallpaperRecorder
        // captures the bitmap, whose width must match the source PNG.
        waitFor("the wallpaper") { WallpaperRecorder.wallpaper != null }
        assertEquals("Wallpaper Updated", ShadowToast.getTextOfLatestToast())
        assertEquals(BitmapFactory.decodeFile("stubs/pexels/forest.png").width, WallpaperRecorder.wallpaper!!.width)
    }
}
