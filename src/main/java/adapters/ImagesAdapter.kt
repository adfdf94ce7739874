/*
 * Lays out a vertical list that mixes photos and ads. A Photo item becomes a centre-cropped image
 * half the screen tall. Any other item becomes a wrap-content frame that AdManager fills with a
 * native ad. Taps on photos report the position in the mixed list, so ad rows are counted in that
 * index.
 */
package adapters

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import common.AppConfig
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import com.bumptech.glide.Glide
import com.example.door_lock.domain.retrofit.Photo
import listeners.PhotoClickListener

/** Wallpaper photos, with a native ad in each "native" row. */
class ImagesAdapter(private val context: Context, private val items: ArrayList<Any>, private val listener: PhotoClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int) = if (items[position] is Photo) PHOTO else AD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The photo row height is half the display height in pixels. For example, a
        // 2400-pixel-tall screen gives 1200-pixel photo rows.
        val height = parent.resources.displayMetrics.heightPixels / 2
        val view = if (viewType == PHOTO) ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } else FrameLayout(context)
        // Ad rows wrap their content, so a frame that AdManager leaves GONE (ads removed or load
        // failed) takes up no height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (viewType == PHOTO) height else ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is Photo) {
            Glide.with(context).load(item.src.large2x).into(holder.itemView as ImageView)
            // The index is read when the tap happens, so it matches the row's current place in
            // items.
            holder.itemView.setOnClickListener { listener.onPhotoClick(holder.adapterPosition) }
        } else {
            // The context given to the adapter must be an Activity, because the ad loader takes
            // one; any other context throws ClassCastException here.
            AdManager.showNativeAd(context as Activity, AppConfig.wallpapersNativeAdId, holder.itemView as FrameLayout)
        }
    }

    override fun getItemCount() = items.size

    private companion object {
        /**
         * These are the view types. Creation and the casts in binding both rely on them.
         */
        const val PHOTO = 0
        const val AD = 1
    }
}
