/*
 * Shows a screen of wallpaper photos fetched from the Pexels search API, with a horizontal strip
 * of categories above a single-column photo list. onCreate inflates the layout, checks that the
 * expected views exist, builds the binding, then either shows an offline snackbar or starts
 * loadPhotos with searchUrl and fills the category strip. loadPhotos enqueues a Retrofit call
 * whose callback copies the photos into items, inserts "native" placeholders and hands the mixed
 * list to ImagesAdapter. For non-premium users, a preloaded AppLovin native ad is moved into the
 * ad frame and a new load is started. Leaving the screen also shows an interstitial.
 */
package com.example.door_lock.presentation.activities

import adapters.CategoryAdapter
import adapters.ImagesAdapter
import ads.NativeAdManager
import ads.SmallNativeAdListener
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import common.AppConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.PexelApi
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.example.door_lock.data.models.WallpaperModal
import com.example.door_lock.domain.retrofit.PexelResponse
import com.example.door_lock.domain.retrofit.Photo
import com.google.android.material.snackbar.Snackbar
import com.dorvarex.door.lock.screen.free.R
import databinding.ActivityWallpaperScreenBinding
import listeners.CategoryClickListener
import listeners.PhotoClickListener
import ads.AdManager
import network.RetrofitClient
import premium.PremiumStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WallpaperScreen : AppCompatActivity() {

    private lateinit var binding: ActivityWallpaperScreenBinding
    /**
     * Photo list; assigned only on the online path of onCreate, before loadPhotos runs, because
     * the response callback writes to it.
     */
    lateinit var rv: RecyclerView

    private lateinit var progressBar: ProgressBar
    private lateinit var noResults: TextView
    private lateinit var pixbayImagesAdapter: ImagesAdapter

    /**
     * Built only when online; the offline path leaves it, categoryList, rv, progressBar and
     * noResults uninitialized, so touching them there throws UninitializedPropertyAccessException.
     */
    lateinit var pixbayCategoryAdaper: CategoryAdapter

    private lateinit var categoryList: ArrayList<WallpaperModal>
    companion object {
        // Kept in the companion, so the latest successful response outlives this activity instance
        // and is replaced wholesale by each new response.
        var photos = arrayListOf<Photo>()
    }
    /**
     * Mixed list given to ImagesAdapter: Photo objects plus "native" string markers; null until
     * the first successful response.
     */
    private var items: ArrayList<Any>? = null
    /**
     * Initial query; it matches the URL of the first category, the only one built with true as its
     * third argument.
     */
    private var searchUrl: String = "https://api.pexels.com/v1/search?query=free wallpaper&per_page=80"
    /**
     * All views are checked for presence before the binding is created, so a layout missing any of
     * them fails at once with the resource name rather than later with a bare null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.applyLanguage(this)
        val myExamLayout =
            layoutInflater.inflate(
                R.layout.activity_wallpaper_screen,
                null,
                false
            )

        // Looks up a required child view and fails with its resource name when it is missing.
        fun requireChild(parent: View, id: Int): View {
            val child: View? = AppConfig.findChildViewById(parent, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: ".plus(parent.resources.getResourceName(id))
            )
        }

        val amNativeWallpaper =
            requireChild(myExamLayout, R.id.am_native_wallpaper) as FrameLayout
        val backImg = requireChild(myExamLayout, R.id.backImg) as ImageView
        val categoryRv = requireChild(myExamLayout, R.id.category_rv) as RecyclerView
        // These lookups only assert presence; their results are dropped, and the views are found
        // again by id later where needed.
        requireChild(myExamLayout, R.id.imageView4)
        requireChild(myExamLayout, R.id.no_results)
        val root = myExamLayout as ConstraintLayout
        requireChild(myExamLayout, R.id.progress)
        requireChild(myExamLayout, R.id.rv)
        val shimmerMain = requireChild(myExamLayout, R.id.shimmer_main)
        requireChild(shimmerMain, R.id.firstT)
        requireChild(shimmerMain, R.id.secondT)
        requireChild(shimmerMain, R.id.thirdT)
        requireChild(myExamLayout, R.id.shimmerViewWal)
        requireChild(myExamLayout, com.applovin.sdk.R.id.title)
        requireChild(myExamLayout, com.applovin.sdk.R.id.top)
        requireChild(myExamLayout, R.id.topBar)
        // The binding is built by hand from only the four views it exposes; the rest are reached
        // through binding.root.findViewById.
        binding = ActivityWallpaperScreenBinding(
            root,
            amNativeWallpaper,
            backImg,
            categoryRv
        )
        setContentView(root)

        // If the lookup throws, networkInfo stays null and the screen is treated as offline.
        var networkInfo: NetworkInfo? = null
        try {
            networkInfo =
                (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val isConnected: Boolean = networkInfo != null && networkInfo.isConnected


        if (!isConnected) {
            // Offline, nothing is fetched, so the spinner is hidden and the snackbar stays until
            // dismissed.
            binding.root.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            val rv1 = binding.root.findViewById<RecyclerView>(R.id.rv)
            Snackbar.make(
                rv1,
                rv1.resources.getText(R.string.no_internet),
                Snackbar.LENGTH_INDEFINITE
            ).show()
        } else{

            rv = binding.root.findViewById<View>(R.id.rv) as RecyclerView
            progressBar = binding.root.findViewById<View>(R.id.progress) as ProgressBar
            noResults = binding.root.findViewById<View>(R.id.no_results) as TextView
            // Hides the list and shows the spinner until the asynchronous response arrives;
            // onResponse reverses both.
            rv.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            noResults.visibility = View.GONE
            // Runs before the category list is built; enqueue returns at once, so the category
            // strip is usually set up before any response.
            loadPhotos(searchUrl)
            categoryList = ArrayList()

            categoryList.add(
                WallpaperModal(
                    "All",
                    R.drawable.all_img,
                    true,
                    "https://api.pexels.com/v1/search?query=free wallpaper&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "4k Wallpaper",
                    R.drawable.four_k,
                    false,
                    "https://api.pexels.com/v1/search?query=4k wallpaper&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "HD Wallpapers",
                    R.drawable.hd,
                    false,
                    "https://api.pexels.com/v1/search?query=HD wallpaper&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Beach",
                    R.drawable.beach,
                    false,
                    "https://api.pexels.com/v1/search?query=beach&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Forest",
                    R.drawable.forest,
                    false,
                    "https://api.pexels.com/v1/search?query=forest&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Nature",
                    R.drawable.nature,
                    false,
                    "https://api.pexels.com/v1/search?query=nature&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Low Light",
                    R.drawable.lowlight,
                    false,
                    "https://api.pexels.com/v1/search?query=low light photography&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Lights",
                    R.drawable.light,
                    false,
                    "https://api.pexels.com/v1/search?query=christmas lights&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Blur",
                    R.drawable.blur,
                    false,
                    "https://api.pexels.com/v1/search?query=blur&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Neon",
                    R.drawable.neon,
                    false,
                    "https://api.pexels.com/v1/search?query=neon lights&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Classic Cars",
                    R.drawable.car,
                    false,
                    "https://api.pexels.com/v1/search?query=classic car&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Bikes",
                    R.drawable.bike,
                    false,
                    "https://api.pexels.com/v1/search?query=motorbikes&per_page=80"
                )
            )
            categoryList.add(
                WallpaperModal(
                    "Flowers",
                    R.drawable.flower,
                    false,
                    "https://api.pexels.com/v1/search?query=flowers&per_page=80"
                )
            )
            pixbayCategoryAdaper = CategoryAdapter(
                this,
                categoryList,
                CategoryClickListener(this)
            )
            // Called on the adapter before it is attached to categoryRv.
            pixbayCategoryAdaper.refresh()

            binding.categoryRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.categoryRv.setHasFixedSize(true)
            binding.categoryRv.adapter = pixbayCategoryAdaper


        }

        val nativeLayout = binding.amNativeWallpaper
        // The ad path runs only for the "al" network and only when NativeAdManager already holds
        // both a view and an ad; otherwise the frame is hidden.
        if (AppConfig.wallpapersNativeNetwork == "al" && NativeAdManager.nativeAdView != null && NativeAdManager.nativeAd != null) {
            if (!(AppConfig.preferences() as PremiumStatus).isPremium()) {
                nativeLayout.visibility = View.VISIBLE
                // A View can have only one parent, and adding one that still has a parent throws
                // IllegalStateException, so it is detached from wherever it was shown before.
                if (NativeAdManager.nativeAdView!!.parent != null) {
                    (NativeAdManager.nativeAdView!!.parent as ViewGroup).removeView(NativeAdManager.nativeAdView)
                }
                nativeLayout.removeAllViews()
                nativeLayout.addView(NativeAdManager.nativeAdView)
                // After showing the held view, a fresh loader starts loading another ad with
                // SmallNativeAdListener; the premium check repeats the one above.
                if (AppConfig.wallpapersNativeAdId.length > 0 && !(AppConfig.preferences() as PremiumStatus).isPremium()) {
                    Log.d("applovin33", "loadNativeAdSmall: ")
                    NativeAdManager.nativeAdLoader = MaxNativeAdLoader(AppConfig.wallpapersNativeAdId, this)
                    NativeAdManager.nativeAdLoader!!.setNativeAdListener(SmallNativeAdListener())
                    val adType = "al"
                    // Since adType is fixed to "al", this always picks applovin_small_native.
                    val layoutId = if (adType != "al_hctr" && adType == "al")
                        R.layout.applovin_small_native
                    else
                        R.layout.applovin_native
                    // Maps each native ad asset to a view id in the chosen layout; MaxNativeAdView
                    // inflates that layout and fills it when the load finishes.
                    val binder = MaxNativeAdViewBinder.Builder(layoutId)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build()
                    NativeAdManager.nativeAdLoader!!.loadAd(MaxNativeAdView(binder, this))
                } else {
                    // When AppConfig.wallpapersNativeAdId is empty, no loader is kept.
                    NativeAdManager.nativeAdLoader = null
                }
            } else {
                nativeLayout.visibility = View.GONE
            }
        } else {
            nativeLayout.visibility = View.GONE
        }


        // Routed through onBackPressed so the back icon also triggers the interstitial.
        binding.backImg.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // super runs first, then the AppConfig.wallpapersBackAdId interstitial is shown.
        super.onBackPressed()
        AdManager.showInterstitial(
            this,
            AppConfig.wallpapersBackAdId,
            null
        )
    }

    /**
     * Public, so it can be called again with a category URL; each successful call replaces items
     * and sets a new adapter on rv.
     */
    fun loadPhotos(url: String) {
            // If RetrofitClient.getInstance() returns null, service and call are null and nothing
            // is enqueued, so the spinner stays visible.
            val service = RetrofitClient.getInstance()?.let { it.retrofit!!.create(PexelApi::class.java) }
            val call = service?.getPhotos("YOUR_PEXELS_API_KEY", url, "80")
            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can touch views directly.
            call?.enqueue(object : Callback<PexelResponse> {
                override fun onResponse(
                    call: Call<PexelResponse>,
                    response: Response<PexelResponse>
                ) {
                    if (response.isSuccessful) {
                        photos = response.body()?.photos as ArrayList<Photo>
                        items = ArrayList<Any>()
                        for (photo in photos) {
                            items!!.add(photo)
                        }
                        // Insert a native ad placeholder after every fourth photo.
                        val i = items!!.size / 4
                        if (4 < items!!.size) {
                            var j = 1
                            var k = 4
                            while (j < i) {
                                j++
                                items!!.add(k, "native")
                                k += 5
                            }
                        }
                        rv.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        noResults.visibility = View.GONE
                        rv.setHasFixedSize(true)
                        // A span count of 1 makes the grid a single column.
                        rv.layoutManager = GridLayoutManager(this@WallpaperScreen,1)
                        pixbayImagesAdapter = ImagesAdapter(this@WallpaperScreen, items!!, PhotoClickListener(this@WallpaperScreen))
                        rv.adapter = pixbayImagesAdapter

                    } else {
                        // On a non-2xx response, only a toast appears; the spinner stays and the
                        // list is left as before.
                        Toast.makeText(this@WallpaperScreen, R.string.error, Toast.LENGTH_SHORT).show()
                    }
                }
                override fun onFailure(call: Call<PexelResponse>, t: Throwable) {
                    // On a network or parsing failure, the throwable's message is shown as it is,
                    // and the views keep their loading state.
                    Toast.makeText(this@WallpaperScreen, t.message, Toast.LENGTH_SHORT).show()
                }
            })
    }


}
