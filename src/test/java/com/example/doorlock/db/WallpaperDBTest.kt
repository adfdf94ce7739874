/*
 * Exercises the wallpaper database under Robolectric. The first test works on a worker thread from
 * an emptied database and drives the DAO through inserts, a replacing insert, listing, a category
 * filter and a delete by large URL. The second test clears the cached instance and has two threads
 * make the first getDatabase call together, then expects one shared instance.
 */
package com.example.doorlock.db

import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperDBTest {

    @Test
    fun storesListsFiltersAndDeletesWallpapers() = offMainThread {
        val db = WallpaperDB.getDatabase(RuntimeEnvironment.getApplication())
        db.clearAllTables() // the database instance outlives a test: start from an empty one
        val dao = db.wallpaperDAO()
        dao.insert(Wallpaper("nature", "a lake", "small/1", "large/1"))
        dao.insert(Wallpaper("cars", "a car", "small/2", "large/2"))
        dao.insert(Wallpaper(null, "no category", "small/3", "large/3"))
        // The large URL is the key: a second insert of it replaces the row.
        dao.insert(Wallpaper("nature", "a forest", "small/1b", "large/1"))

        // Sorted, as listing order is not checked; four inserts leave three rows because the
        // fourth replaced large/1.
        assertEquals(listOf("large/1", "large/2", "large/3"), dao.getAllWallpapers().map { it.largeImgURL }.sorted())
        assertEquals(listOf(Wallpaper("nature", "a forest", "small/1b", "large/1")), dao.loadAllByCategory("nature"))

        dao.delete("large/2")
        assertEquals(listOf("large/1", "large/3"), dao.getAllWallpapers().map { it.largeImgURL }.sorted())
        assertEquals(emptyList<Wallpaper>(), dao.loadAllByCategory("cars"))
    }

    @Test
    fun twoFirstCallsAtOnceGetTheSameDatabase() {
        WallpaperDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null) // none built yet
        val built = arrayOfNulls<WallpaperDB>(2)
        val callers = List(2) { i -> Thread { built[i] = WallpaperDB.getDatabase(RuntimeEnvironment.getApplication()) } }
        synchronized(WallpaperDB) { // both callers wait at the lock under which it is built
            callers.forEach { it.start() }
            // Releasing the monitor only once both threads are BLOCKED means neither getDatabase
            // call can finish and cache an instance before the other has started.
            while (callers.any { it.state != Thread.State.BLOCKED }) Thread.sleep(1)
        }
        callers.forEach { it.join() }
        assertSame(built[0], built[1])
    }

    /** Room refuses queries on the main thread, as the app's callers know. */
    private fun offMainThread(block: () -> Unit) {
        // get() rethrows a failure in the block, wrapped in ExecutionException, so a failed
        // assertion fails the test.
        Executors.newSingleThreadExecutor().submit(block).get()
    }
}
