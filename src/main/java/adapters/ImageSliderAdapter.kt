/*
 * Feeds the card slider a mixed list. Photo items become full-size, centre-cropped images that
 * Glide loads from their large2x URL. Every other item, null included, becomes an empty frame that
 * AdManager fills with a native ad. View type 0 marks photos and 1 everything else, so creation
 * and binding agree on which view class each holder wraps.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import common.AppConfig
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import com.bumptech.glide.Glide
import com.example.door_lock.domain.retrofit.Photo
import com.example.door_lock.presentation.activities.image_slider.ImageSlider
import com.github.islamkhsh.CardSliderAdapter

/** The slider's pages: a photo, or a native ad for each "native" item. */
class ImageSliderAdapter(private val context: Context, private val slider: ImageSlider, private val items: ArrayList<Any?>) :
    CardSliderAdapter<ImageSliderAdapter.Holder>() {

    class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int) = if (items[position] is Photo) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The casts in bindVH depend on this choice: type 0 always gets an ImageView and type 1
        // always gets a FrameLayout.
        val view = if (viewType == 0) ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } else FrameLayout(context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return Holder(view)
    }

    override fun bindVH(holder: Holder, position: Int) {
        val item = items[position]
        if (item is Photo) {
            Glide.with(context).load(item.src.large2x).into(holder.itemView as ImageView)
        } else {
            // The slider activity is the Activity the ad loader needs. The frame stays hidden
            // unless the ad actually loads.
            AdManager.showNativeAd(slider, AppConfig.wallpapersNativeAdId, holder.itemView as FrameLayout)
        }
    }

    override fun getItemCount() = items.size
}
