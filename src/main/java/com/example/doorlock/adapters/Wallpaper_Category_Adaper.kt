/*
 * Shows a list of wallpaper categories, each with its name, a Glide-loaded image and a tick on the
 * selected row. The tick follows the shared AppConstants.selectedCategory, and taps go to
 * categorySelection with the category name and position.
 */
package com.example.doorlock.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.doorappnew.R
import com.example.doorappnew.interfaces.CategorySelection
import com.example.doorappnew.utils.AppConstants
import com.example.doorlock.models.Pixbay_Category_Model

class Wallpaper_Category_Adaper(val context: Context, var data:ArrayList<Pixbay_Category_Model>, val categorySelection: CategorySelection): RecyclerView.Adapter<Wallpaper_Category_Adaper.MyViewholder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewholder {
        val view = LayoutInflater.from(context).inflate(R.layout.category_item, parent,false)
        return MyViewholder(view)
    }

    override fun getItemCount(): Int {
       return data.size
    }

    override fun onBindViewHolder(holder: MyViewholder, position: Int) {
        holder.cateName.text= data.get(position).cateName
        Glide.with(context).load(data.get(position).cateImg)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.cateImg)


        // The selection is kept in a global rather than the adapter, so whoever changes it must
        // call refreshData for the ticks to move.
        if(position== AppConstants.selectedCategory){
            holder.ticker.visibility= View.VISIBLE
        }
        else{
            holder.ticker.visibility=View.GONE
        }


        holder.parent.setOnClickListener {
            // The position is fixed when the row is bound, so the data must not change without a
            // rebind, or taps report a stale position.
            categorySelection.onCategorySelected(data.get(position).cateName,position)
        }


    }

    fun refreshData() {
        // Rebinds every row, which redraws the tick from the current selectedCategory.
        notifyDataSetChanged()
    }



    class MyViewholder(itemView: View): RecyclerView.ViewHolder(itemView){
        val cateName= itemView.findViewById<TextView>(R.id.cate_name)
        val cateImg= itemView.findViewById<ImageView>(R.id.cate_img)
        val parent=itemView.findViewById<LinearLayout>(R.id.parent)
        val ticker=itemView.findViewById<ImageView>(R.id.ticker)
    }


}
