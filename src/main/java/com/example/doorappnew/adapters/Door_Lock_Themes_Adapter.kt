/*
 * Binds drawable resource ids to grid cells loaded with Glide, and marks with a tick overlay the
 * cell whose position equals the saved "theme" preference. Taps report only the cell position
 * through OnDoorLockThemeSelected. Mapping that position to a background and saving the choice are
 * left to the listener.
 */
package com.example.doorappnew.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.doorappnew.R
import com.example.doorappnew.interfaces.OnDoorLockThemeSelected
import com.example.doorappnew.utils.SessionManager
import com.preference.PowerPreference

class Door_Lock_Themes_Adapter(
    val context: Context,
    val data: List<Int>,
    val onDoorLockThemeSelected: OnDoorLockThemeSelected
) : RecyclerView.Adapter<Door_Lock_Themes_Adapter.MyViewholder>() {
    private var sessionManager: SessionManager = SessionManager(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewholder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.door_lock_theme_item, parent, false)
        return MyViewholder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyViewholder, position: Int) {
        Glide.with(context).load(data[position]).into(holder.doorImg)
        // The "theme" preference holds the grid position of the selected theme
        if (position == PowerPreference.getDefaultFile().getInt("theme", 0)) {
            holder.tick.visibility = View.VISIBLE
        } else {
            holder.tick.visibility = View.GONE
        }
        holder.doorImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // position is captured at bind time, which holds as long as the list is only
                // refreshed with full rebinds.
                onDoorLockThemeSelected.onThemeSelected(position)
            }
        })
    }

    class MyViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val doorImg: ImageView
        val tick: RelativeLayout

        init {
            doorImg = itemView.findViewById(R.id.door_img)
            tick = itemView.findViewById(R.id.tick)
        }
    }
}
