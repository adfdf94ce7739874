/*
 * Drives the news page of the settings screen against a local stub server that serves the files
 * under stubs/news. Each test instance starts its own server and publishes its base URL in the
 * news.url system property before any page is built. After each test, the server, the property and
 * Glide are all reset. The tests cover three cases: loaded items list and open a detail panel, an
 * answer that arrives after the screen is destroyed, and a failed or offline load that shows an
 * error.
 */
package com.dorvarex.door.lock.screen.free

import android.net.ConnectivityManager
import android.view.View
import android.widget.*
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.dorvarex.door.lock.screen.free.activities.DoorSettingsActivity
import com.dorvarex.door.lock.screen.free.fragments.NewsFeedFragment
import news.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewsTest : SettingsPages() {
    /**
     * The initializer runs once per test instance, so the URL is set before settingsPage builds
     * the fragment and sends its request.
     */
    private val server = NewsServer(File("stubs/news")).start(0).also { System.setProperty("news.url", it.baseUrl()) }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("news.url")
        // Glide keeps a process-wide instance, so tearing it down stops image requests and caches
        // from one test reaching the next.
        Glide.tearDown()
    }

    /**
     * Polls in 20 ms idle steps until the loading animation is hidden, for at most 10 seconds. The
     * view is returned even on timeout, so the assertions that follow show what went wrong.
     */
    private fun loaded(): View = settingsPage<NewsFeedFragment>(3).requireView().also { v ->
        val end = System.currentTimeMillis() + 10_000
        while (v.findViewById<View>(R.id.loadingGif).isShown && System.currentTimeMillis() < end) idle(20)
    }

    /**
     * Gives null for a hidden view, so one comparison can check both the text and whether it is
     * shown.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    @Test
    fun newsLoadsFromTheServerAndAnItemOpensItsDetail() {
        val news = loaded()
        val list = news.findViewById<ListView>(R.id.listView)
        assertEquals(5, list.adapter.count)
        // Row index 1 is the same item clicked below, so the title in the list and the title in
        // the detail must agree.
        assertEquals("Five tips for a stronger PIN", list.adapter.getView(1, null, list).findViewById<TextView>(R.id.tvNewsTitle).text)
        shadowOf(list).performItemClick(1)
        // The detail panel takes the list's place, so the list must be hidden while the title
        // shows.
        assertEquals(listOf("Five tips for a stronger PIN", false), listOf(news.text(R.id.mTVDetailTitle), list.isShown))
        assertEquals(true, news.text(R.id.mTvFullDetail)?.startsWith("Avoid birthdays"))
        news.findViewById<View>(R.id.btn_cross).performClick()
        // After the cross is clicked, the detail title is hidden again (null) and the list is
        // back.
        assertEquals(listOf(null, true), listOf(news.text(R.id.mTVDetailTitle), list.isShown))
    }

    @Test
    fun anAnswerAfterTheUserLeftIsDropped() {
        // Stopping the server first makes the page's request fail instead of being answered.
        server.stop()
        val settings = buildActivity(DoorSettingsActivity::class.java).setup()
        settings.get().findViewById<ViewPager>(R.id.settingsPager).currentItem = 3 // the news request goes out
        settings.pause().stop().destroy()
        val end = System.currentTimeMillis() + 1_000 // the refused request's answer comes within this
        // The test has no assertion: it passes as long as delivering the failure to the destroyed
        // screen throws nothing during this second of idling.
        while (System.currentTimeMillis() < end) idle().also { Thread.sleep(10) }
    }

    @Test
    fun offlineOrAFailedLoadShowsTheError() {
        server.stop()
        val failed = loaded()
        // If the error view is hidden, the fallback text makes the comparison with the toast fail
        // visibly.
        assertEquals(ShadowToast.getTextOfLatestToast(), failed.text(R.id.tvError) ?: "no error shown")
        // Clearing the active network makes the next page build report the offline message rather
        // than a load error.
        shadowOf(getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(getApplication().getString(R.string.news_offline), settingsPage<NewsFeedFragment>(3).requireView().text(R.id.tvError))
    }
}
