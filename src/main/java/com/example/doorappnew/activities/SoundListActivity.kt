/*
 * Shows a list of sounds and plays the tapped one from the app's assets on the ringtone stream,
 * saving its position through SessionManager. onCreate builds the views and adapter in
 * initComponent, then creates the SessionManager that the tap handler writes to. One MediaPlayer
 * field is replaced on each tap and released in onDestroy. Both the back button and the system
 * back key hand leaving over to InnerAds instead of finishing directly.
 */
package com.example.doorappnew.activities

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.doorappnew.R
import com.example.doorappnew.adapters.AdapterSoundList
import com.example.doorappnew.utils.DataGenerator
import com.example.doorappnew.utils.SessionManager
import com.example.doorlock.models.Sounds
import com.example.translator.ads_services.InnerAds
import com.facebook.ads.NativeAdLayout
import com.google.android.material.snackbar.Snackbar

class SoundListActivity : AppCompatActivity() {
    private var mp: MediaPlayer? = null
    private var top_bar: View? = null
    private var parent_view: View? = null
    var sessionManager: SessionManager? = null
    private var recyclerView: RecyclerView? = null

    private var mAdapter: AdapterSoundList? = null
    private var back: ImageButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_list)
        initComponent()
        // Created after initComponent; the tap handler only reads it when a row is tapped, after
        // onCreate has returned.
        this.sessionManager = SessionManager(this)
    }

    private fun initComponent() {
        InnerAds.getInstance().loadFbNativeAd(
            this,
            findViewById<View>(R.id.fb_native_sound) as NativeAdLayout,
            findViewById<TextView>(R.id.dummy_sound)
        )
        top_bar =findViewById(R.id.search_bar)
        parent_view = findViewById(R.id.container)
        recyclerView = findViewById(R.id.recyclerView)
        back = findViewById(R.id.back_from_sounds)

        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.setHasFixedSize(true)

        // The tapped position is later used to index DataGenerator.fileNames, so this list and
        // that array must share order and length.
        val items: List<Sounds> = DataGenerator.getSounds(this)!!

        //set data and list adapter
        mAdapter = AdapterSoundList(this, items, object : AdapterSoundList.OnItemClickListener {
            override fun onItemClick(obj: Sounds?, position: Int) {

                try {
                    // A sound still playing from an earlier tap stops here.
                    mp?.release()
                    mp = MediaPlayer()
                    mp!!.setAudioStreamType(AudioManager.STREAM_RING)
                    // For example, a tap on row 2 opens fileNames[2] as an asset file descriptor.
                    val descriptor = assets.openFd(DataGenerator.fileNames[position])
                    mp!!.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                    // The player has already taken the descriptor, offset and length, so the
                    // descriptor is closed before prepare.
                    descriptor.close()
                    mp!!.prepare()
                    mp!!.start()
                    mp!!.setOnCompletionListener { mp -> mp.release() }
                    sessionManager!!.soundPosition=position
                    mAdapter!!.notifyDataSetChanged()
                    showSnackBar(parent_view,obj!!.title + " " + getString(R.string.selected_message))
                } catch (e: Exception) {
                  // Any failure to open or prepare ends here, before soundPosition is stored, so
                  // the saved choice stays unchanged.
                  showSnackBar(parent_view,getString(R.string.file_not_load_error))
                }
            }
        })
        recyclerView!!.adapter = mAdapter
        back!!.setOnClickListener {
            InnerAds.getInstance().showFbInterOnBack(this,this)
        }
    }
    override fun  onOptionsItemSelected(item: MenuItem):  Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super is not called, so the activity only leaves if InnerAds finishes it.
        InnerAds.getInstance().showFbInterOnBack(this,this)
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            mp?.release()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    fun showSnackBar(parent_view: View?, msg: String?) {
        val snackbar = Snackbar.make(parent_view!!,msg!!, Snackbar.LENGTH_SHORT)
        // The cast expects Snackbar to sit in a CoordinatorLayout reached from parent_view; the
        // margins are cleared and the height is fixed at 180 pixels.
        val viewGroupLayoutParams = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
        viewGroupLayoutParams.setMargins(0,0,0,0)
        viewGroupLayoutParams.height = 180
        snackbar.view.layoutParams= viewGroupLayoutParams
        snackbar.show()
    }
}
