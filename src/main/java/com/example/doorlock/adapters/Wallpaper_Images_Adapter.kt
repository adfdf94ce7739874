/*
 * Shows a wallpaper grid in which String entries stand for ad slots and all other entries are
 * Wallpaper objects. getItemViewType picks the layout for each entry: ad rows are inflated but get
 * nothing bound. Wallpaper rows load smallImgURL with Glide, hide their progress bar when the load
 * ends, and report taps to listener. setImages swaps in a new list and redraws everything.
 */
package com.example.doorlock.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.doorappnew.R
import com.example.doorappnew.interfaces.ImageClickListener
import com.example.doorlock.db.Wallpaper

class Wallpaper_Images_Adapter(val context: Context, var imagesList: List<Any>, val listener: ImageClickListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
      // A String entry gives type 0, an ad row, and any other entry gives type 1, an image row.
      return  if(imagesList.get(position) !is String){
            1
        }
        else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if(viewType==0){
            val view= LayoutInflater.from(context).inflate(R.layout.grid_ad_item,parent,false)
             holder=AdViewholder(view)
        }
        else{
            val view = LayoutInflater.from(context).inflate(R.layout.images_item, parent,false)
            holder=  MyViewholder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
       return imagesList.size
    }

    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position)==0){
            // Ad rows have nothing to bind
            mHolder as AdViewholder
        }
        else{
            val holder= mHolder as MyViewholder

            // Every non-String entry must be a Wallpaper, or this cast throws.
            Glide.with(context).load((imagesList.get(position) as Wallpaper).smallImgURL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable>{
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                // The progress bar is hidden on failure too, so a broken image does not spin
                // forever.
                holder.prog.visibility=View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                      holder.prog.visibility=View.GONE
                       // Returning false lets Glide go on and set the drawable into img itself.
                       return false
                    }

                }).into(holder.img)
            holder.img.setOnClickListener {
                // The position counts ad slots as well, so the listener must index the same mixed
                // list.
                listener.onImageClickListener(position)
            }
        }


    }

    fun setImages(images: List<Any>) {

  // The new list replaces the old one, so later edits to the old list no longer reach the adapter.
  imagesList=images
        notifyDataSetChanged()
    }


    class MyViewholder(itemView: View): RecyclerView.ViewHolder(itemView){
        val img=itemView.findViewById<ImageView>(R.id.img)
        val prog=itemView.findViewById<ProgressBar>(R.id.thumb_prog)
    }


    class AdViewholder(itemView: View): RecyclerView.ViewHolder(itemView){

    }
}
