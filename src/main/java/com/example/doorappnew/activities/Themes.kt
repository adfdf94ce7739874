/*
 * Shows twelve door-lock theme thumbnails in a three-column grid and lets the user preview and
 * apply one. A tap in Door_Lock_Themes_Adapter reports the grid position to the listener here. The
 * listener maps that position to a full-size background drawable and opens a preview dialog.
 * Applying stores the drawable id through SessionManager and the position under the "theme"
 * preference, which the adapter reads to place its tick, and then rebinds the grid. Back
 * navigation from both the toolbar button and the system back key goes through
 * InnerAds.showFbInterOnBack.
 */
package com.example.doorappnew.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.doorappnew.R
import com.example.doorappnew.adapters.Door_Lock_Themes_Adapter
import com.example.doorappnew.interfaces.OnDoorLockThemeSelected
import com.example.doorappnew.utils.SessionManager
import com.example.translator.ads_services.InnerAds
import com.preference.PowerPreference

class Themes : AppCompatActivity() {
    /**
     * Kept as a field so the dialog's apply handler can rebind the grid after the saved position
     * changes. It is set in onCreate, before any dialog can open.
     */
    var doorLockAdapter: Door_Lock_Themes_Adapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)
        // Fixed size tells RecyclerView that adapter changes, such as the notifyDataSetChanged
        // after applying a theme, do not change its own size, so it can skip re-measuring itself.
        findViewById<RecyclerView>(R.id.door_lock_theme_rv).setHasFixedSize(true)
        // Three columns, so the twelve thumbnails fill four rows.
        val mLayoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(this@Themes, 3)
        findViewById<RecyclerView>(R.id.door_lock_theme_rv).setLayoutManager(
            mLayoutManager
        )
        doorLockAdapter = Door_Lock_Themes_Adapter(
            this@Themes,
            themes,
            object : OnDoorLockThemeSelected {
                // Positions 0 to 11 map one-to-one to bg1 to bg12, in the same order as the
                // thumbnails in themes. For example, tapping the first cell of the second row
                // (position 3) previews bg4. Any other position matches no branch, and nothing
                // opens.
                override fun onThemeSelected(theme: Int) {
                    if (theme == 0) {
                        displayThemeDialog(R.drawable.bg1, theme)
                    }
                    if (theme == 1) {
                        displayThemeDialog(R.drawable.bg2, theme)
                    }
                    if (theme == 2) {
                        displayThemeDialog(R.drawable.bg3, theme)
                    }
                    if (theme == 3) {
                        displayThemeDialog(R.drawable.bg4, theme)
                    }
                    if (theme == 4) {
                        displayThemeDialog(R.drawable.bg5, theme)
                    }
                    if (theme == 5) {
                        displayThemeDialog(R.drawable.bg6, theme)
                    }
                    if (theme == 6) {
                        displayThemeDialog(R.drawable.bg7, theme)
                    }
                    if (theme == 7) {
                        displayThemeDialog(R.drawable.bg8, theme)
                    }
                    if (theme == 8) {
                        displayThemeDialog(R.drawable.bg9, theme)
                    }
                    if (theme == 9) {
                        displayThemeDialog(R.drawable.bg10, theme)
                    }
                    if (theme == 10) {
                        displayThemeDialog(R.drawable.bg11, theme)
                    }
                    if (theme == 11) {
                        displayThemeDialog(R.drawable.bg12, theme)
                    }
                }
            })
        findViewById<RecyclerView>(R.id.door_lock_theme_rv).setAdapter(
            doorLockAdapter
        )
        findViewById<ImageButton>(R.id.back_from_themes).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    InnerAds.instance.showFbInterOnBack(this@Themes,  this@Themes)
                }
            })
    }

    /**
     * Opens a full-screen preview of drawable. Position is the grid index saved on apply so the
     * adapter can tick that cell.
     */
    private fun displayThemeDialog(drawable: Int, position: Int) {
        val dialog = Dialog(this@Themes)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.display_theme_dialog)
        // MATCH_PARENT in both directions plus the transparent window background lets the dialog
        // layout cover the whole screen without the default dialog frame.
        dialog.window!!.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches cannot dismiss the preview. The set_wallpaper handler dismisses it after
        // applying.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.findViewById<ImageView>(R.id.theme_img).setImageDrawable(resources.getDrawable(drawable))
        dialog.findViewById<ImageButton>(R.id.set_wallpaper)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    InnerAds.instance.showFbInterSimple(this@Themes,  this@Themes)
                    // Two values are saved: the drawable id for readers of SessionManager.theme,
                    // and the position for the grid tick. The rebind below then moves the tick to
                    // this cell.
                    SessionManager(this@Themes).theme = drawable
                    PowerPreference.getDefaultFile().putInt("theme", position)
                    doorLockAdapter!!.notifyDataSetChanged()
                    Toast.makeText(this@Themes, "Door Theme updated", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            })
    }

    /**
     * Builds a new list on every read. Its order must stay aligned with the position-to-background
     * mapping in onThemeSelected, since grid_imgN is the thumbnail for bgN.
     */
    private val themes: List<Int>
        private get() {
            val images: MutableList<Int> = ArrayList()
            images.add(R.drawable.grid_img1)
            images.add(R.drawable.grid_img2)
            images.add(R.drawable.grid_img3)
            images.add(R.drawable.grid_img4)
            images.add(R.drawable.grid_img5)
            images.add(R.drawable.grid_img6)
            images.add(R.drawable.grid_img7)
            images.add(R.drawable.grid_img8)
            images.add(R.drawable.grid_img9)
            images.add(R.drawable.grid_img10)
            images.add(R.drawable.grid_img11)
            images.add(R.drawable.grid_img12)
            return images
        }

    /**
     * super is not called, so the default back behaviour does not run here. Leaving the screen is
     * handed to InnerAds, the same as with the toolbar back button.
     */
    override fun onBackPressed() {
        InnerAds.instance.showFbInterOnBack( this@Themes,  this@Themes)
    }
}
