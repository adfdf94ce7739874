/*
 * Binds a list of Sounds to rows that show each title, with a ticker icon on the row whose
 * position equals SessionManager's soundPosition. Row taps are forwarded to the caller's
 * OnItemClickListener with the item and its position. The adapter never changes the saved
 * selection itself, so the caller must update soundPosition and notify the adapter for the ticker
 * to move.
 */
package com.example.doorappnew.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.doorappnew.R
import com.example.doorappnew.utils.SessionManager
import com.example.doorlock.models.Sounds

class AdapterSoundList(
    val context: Context,
    val items: List<Sounds>,
    val mItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<AdapterSoundList.MyViewHolder>() {
    private var sessionManager: SessionManager
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_sounds, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.title.setText(items[position].title)
        // soundPosition is read on each bind, so a rebind after it changes moves the ticker. Both
        // branches set visibility because recycled rows keep their previous value.
        if (position == sessionManager.soundPosition) {
            holder.soundTicker.visibility = View.VISIBLE
        } else {
            holder.soundTicker.visibility = View.GONE
        }
        holder.lyt_parent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mItemClickListener.onItemClick(items[position], position)
            }
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var lyt_parent: View
        var soundTicker: ImageView

        init {
            title = itemView.findViewById(R.id.title)
            lyt_parent = itemView.findViewById(R.id.lyt_parent)
            soundTicker = itemView.findViewById(R.id.sound_ticker)
        }
    }

    init {
        sessionManager = SessionManager(context)
    }

    interface OnItemClickListener {
        fun onItemClick(obj: Sounds?, pos: Int)
    }
}
