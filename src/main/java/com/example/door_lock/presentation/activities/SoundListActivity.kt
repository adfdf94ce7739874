/*
 * Shows the list of sound names from the sound_name string array in a vertical RecyclerView.
 * Choosing a sound is handled by the SoundSelectListener passed to SoundAdapter, and the back
 * button by a PatternOptionClickListener. A native ad is loaded unless the preferences store
 * reports ad-free. Any MediaPlayer held in soundPlayer is released when the activity is destroyed.
 */
package com.example.door_lock.presentation.activities

import android.media.MediaPlayer
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton

import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.SoundAdapter

import ads.AdManager

import com.example.door_lock.data.models.Sounds
import com.google.android.material.snackbar.Snackbar
import com.dorvarex.door.lock.screen.free.R

import kotlinx.android.synthetic.main.activity_sound_list.*

import listeners.PatternOptionClickListener
import listeners.SoundSelectListener


import store.PreferencesStore

import session.SessionManager

class SoundListActivity : AppCompatActivity() {
    private var searchBar: View? = null
    private lateinit var container: View
    private var recyclerView: RecyclerView? = null
    private var soundAdapter: SoundAdapter? = null
    var backButton: ImageButton? = null
    private var soundPlayer: MediaPlayer? = null
    private lateinit var preferences: SessionManager

    /**
     * The cast requires a CoordinatorLayout parent. The height of 180 is in pixels, so the bar's
     * physical size varies with screen density.
     */
    fun showSnackbar(container: View?, message: String?) {
        val snackbar = Snackbar.make(container!!, message!!, Snackbar.LENGTH_SHORT)
        val view = snackbar.view
        val params = view.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        params.height = 180
        view.layoutParams = params
        snackbar.show()
    }

    override fun onBackPressed() {
        // super runs first, so the activity is already finishing when the interstitial is
        // requested with no continuation.
        super.onBackPressed()
        AdManager.showInterstitial(this, AppConfig.soundListBackAdId, null)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.applyLanguage(this)
        setContentView(R.layout.activity_sound_list)
        searchBar = findViewById(R.id.search_bar)
        container = findViewById(R.id.container)
        recyclerView = findViewById(R.id.recyclerView)
        backButton = findViewById(R.id.back_from_sounds)
        // setHasFixedSize tells the RecyclerView that adapter changes do not resize the view
        // itself.
        recyclerView!!.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        recyclerView!!.setHasFixedSize(true)
        val soundName = ArrayList<Sounds>()
        // Each name becomes one Sounds item, in array order.
        for (s in resources.getStringArray(R.array.sound_name)) {
            soundName.add(Sounds(s))
        }
        soundAdapter = SoundAdapter(this, soundName, SoundSelectListener(this))
        recyclerView!!.setAdapter(soundAdapter)
        backButton!!.setOnClickListener(PatternOptionClickListener(this, 4))
        preferences = SessionManager(this)

        if (!(AppConfig.preferences() as PreferencesStore).isAdFree()) {
            AdManager.showNativeAd(this, AppConfig.soundsNativeAdId, am_native_sound)
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Failures while releasing the player are only printed, so teardown continues.
        try {
            if (soundPlayer != null) {
                soundPlayer!!.release()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish runs first, and the item is then passed on to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
