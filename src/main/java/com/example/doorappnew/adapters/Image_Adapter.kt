/*
 * Feeds a card slider with a mixed list in which String entries are ad slots and every other entry
 * is a Wallpaper. getItemViewType splits them into types 0 and 1, and onCreateViewHolder inflates
 * the ad layout or the image layout from that type. bindVH fills ad slots from the native ads held
 * statically in InnerAds, or loads the wallpaper thumbnail with Glide. When the wanted ad is not
 * available, a placeholder view is shown in its place.
 */
package com.example.doorappnew.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.doorappnew.R
import com.example.doorlock.db.Wallpaper
import com.example.translator.ads_services.InnerAds
import com.facebook.ads.NativeAdLayout
import com.github.islamkhsh.CardSliderAdapter

class Image_Adapter(val ctx: Context, private val images: List<Any>) :
    CardSliderAdapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // The content of a String entry is never read; only its type marks the slot as an ad. For
        // example, [Wallpaper, "ad", Wallpaper] gives types 1, 0, 1.
        return if (images[position] !is String) 1 else 0
    }

    override fun bindVH(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) { //Ad item
            // The parity test below uses the adapter position, not the count of ads before it. So
            // [ad, Wallpaper, ad] puts the Facebook ad in both ad slots, since positions 0 and 2
            // are both even.
            val myHolder = holder as AdViewholder?
            // Even ad slots use Facebook native ads, odd slots use AdMob
            if (position % 2 == 0) {
                // The Facebook ad is used only once it reports loaded; otherwise the slot falls
                // back to the placeholder. Visibility is set on each path because holders are
                // recycled between even and odd slots.
                if (InnerAds.nativeAdSlider != null && InnerAds.nativeAdSlider!!.isAdLoaded) {
                    myHolder!!.itemView.findViewById<RelativeLayout>(R.id.dummy_ad_slider).visibility = View.GONE
                    myHolder!!.itemView.findViewById<FrameLayout>(R.id.admob_native_slider).visibility = View.GONE
                    InnerAds.instance.inflateFbAd(ctx,
                        InnerAds.nativeAdSlider!!,
                       myHolder!!.itemView.findViewById<NativeAdLayout>(R.id.fb_native_slider)
                    )
                } else { //Dummy view
                    myHolder!!.itemView.findViewById<RelativeLayout>(R.id.dummy_ad_slider).visibility = View.VISIBLE
                    myHolder.itemView.findViewById<FrameLayout>(R.id.admob_native_slider).visibility = View.GONE
                    myHolder.itemView.findViewById<NativeAdLayout>(R.id.fb_native_slider).visibility = View.GONE
                }
            } else {
                // A non-null AdMob ad is taken as ready; no load state is checked here.
                if (InnerAds.admobNativeSlider == null) { //Dummy view
                    myHolder!!.itemView.findViewById<RelativeLayout>(R.id.dummy_ad_slider).visibility = View.VISIBLE
                   myHolder!!.itemView.findViewById<FrameLayout>(R.id.admob_native_slider).visibility = View.GONE
                    myHolder!!.itemView.findViewById<NativeAdLayout>(R.id.fb_native_slider).visibility = View.GONE
                } else {
                    myHolder!!.itemView.findViewById<RelativeLayout>(R.id.dummy_ad_slider).visibility = View.GONE
                    myHolder!!.itemView.findViewById<NativeAdLayout>(R.id.fb_native_slider).visibility = View.GONE
                    InnerAds.instance.populateUnifiedNativeAd(ctx,
                        InnerAds.admobNativeSlider!!,
                        myHolder!!.itemView.findViewById<FrameLayout>(R.id.admob_native_slider)
                    )
                }
            }
        } else {
            // Entries that are not Strings are cast to Wallpaper, so any other type in images
            // would throw here. DiskCacheStrategy.ALL caches both the source and the resized
            // thumbnail for later binds.
            val myViewholder = holder as MyViewholder?
            Glide.with(ctx).load((images[position] as Wallpaper).smallImgURL)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The progress bar is hidden on both failure and success. Returning false
                        // leaves Glide to set the result or error drawable on the target itself.
                        myViewholder!!.itemView.findViewById<ProgressBar>(R.id.img_prog).visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        myViewholder!!.itemView.findViewById<ProgressBar>(R.id.img_prog).visibility = View.GONE
                        return false
                    }
                }).into(myViewholder!!.itemView.findViewById<ImageView>(R.id.slider_img))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so 0 gets the ad layout and 1 gets the wallpaper
        // image layout.
        return if (viewType == 0) {
            AdViewholder(
                LayoutInflater.from(ctx).inflate(R.layout.native_ad_layout, parent, false)
            )
        } else MyViewholder(
            LayoutInflater.from(ctx).inflate(R.layout.slider_image_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * Neither holder keeps view references; bindVH looks up child views by id on each bind.
     */
    class MyViewholder(view: View) : RecyclerView.ViewHolder(view)
    class AdViewholder(view: View) : RecyclerView.ViewHolder(view)
}
