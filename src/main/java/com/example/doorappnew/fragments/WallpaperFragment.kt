/*
 * Shows a wallpaper screen: a horizontal strip of fixed categories above a three-column grid of
 * wallpapers, with native ad slots mixed into the grid. When the view is created and the network
 * is available, it sets up the category strip and the view fields, then loads all wallpapers from
 * the local database. If that load fails, it fetches them remotely and also writes them to the
 * database. Both paths feed insertAdsInList, which builds the mixed list and a new grid adapter;
 * later category taps reload from the database and reuse that adapter through updateListWithAds.
 * The selected category and the tapped position are shared with other screens through static
 * fields on AppConstants.
 */
package com.example.doorappnew.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.doorappnew.R
import com.example.doorappnew.activities.ImageSlider
import com.example.doorappnew.ads_services.Native_Banner_Ads
import com.example.doorappnew.interfaces.CategorySelection
import com.example.doorappnew.interfaces.ImageClickListener
import com.example.doorappnew.interfaces.LoadFromDbCallback
import com.example.doorappnew.interfaces.WallpaperUpdateStatusListener
import com.example.doorappnew.interfaces.WallpapersLoaded
import com.example.doorappnew.utils.AppConstants
import com.example.doorappnew.utils.Tools
import com.example.doorlock.adapters.Wallpaper_Category_Adaper
import com.example.doorlock.adapters.Wallpaper_Images_Adapter
import com.example.doorlock.db.Wallpaper
import com.example.doorlock.models.Pixbay_Category_Model
import com.example.translator.ads_services.InnerAds
import com.facebook.ads.NativeAdLayout
import com.google.android.material.snackbar.Snackbar
import com.preference.PowerPreference

class WallpaperFragment : Fragment() {
    /**
     * Created in onCreate. onViewCreated dereferences it with !!, so it relies on onCreate running
     * first, which the fragment lifecycle provides.
     */
    var tools: Tools? = null
    lateinit var progressBar:ProgressBar
    lateinit var pixbayImagesAdapter: Wallpaper_Images_Adapter
    lateinit var rv:RecyclerView
    lateinit var pixbayCategoryAdaper: Wallpaper_Category_Adaper
    /**
     * Rebuilt by initCategories each time the category strip is set up. The order of its entries
     * is the position reported when a category is selected.
     */
    private lateinit var categoryList:ArrayList<Pixbay_Category_Model>
    lateinit var noResults:TextView
    lateinit var updateWallpapers:LinearLayout
    lateinit var dismiss: TextView
    lateinit var loadAll: TextView
    /**
     * Mixed list handed to the grid: Wallpaper objects plus the string "native" at each ad slot.
     * It is replaced as a whole on every rebuild, never edited in place.
     */
    private var wallpapersWithAds:ArrayList<Any>?=null

    companion object{
        /**
         * Takes no arguments and sets nothing beyond the default constructor.
         */
        fun newInstance():WallpaperFragment{
            return WallpaperFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tools = Tools()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.wallpaper_fragment, container, false)
    }



@SuppressLint("SetTextI18n")
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The native banner is requested before the network check, so it is attempted even when the
    // no-internet snackbar is shown.
    Native_Banner_Ads.loadNAtiveBannerAd(
        requireContext(),
        view.findViewById<TextView>(R.id.dummy_db),
        view.findViewById<NativeAdLayout>(R.id.native_banner_db)
    )

    // Without network only the snackbar path runs. initVars and initCategoryRv are skipped, so the
    // lateinit view fields stay unset for this view.
    if (!tools!!.isNetworkAvailable(activity!!)!!) {

        initSnackbar(view, R.string.no_internet)

    }else{

        // Setup order matters: the category strip comes first, then initVars looks up rv,
        // progressBar and noResults, which the load callbacks below write to.
        initCategoryRv(view)

        initVars(view)

        AppConstants.getInstance().loadAllWallpapers(activity!!,  object :
            LoadFromDbCallback {
            override fun onLoaded(wallpapers: List<Wallpaper>) {
                // The callback can arrive after the fragment has left its activity; then there is
                // nothing to post to, so it returns.
                val activity=activity?:return
                activity.runOnUiThread {
                    // An empty list does nothing here, so the progress bar that initVars made
                    // visible stays showing.
                    if (!wallpapers.isNullOrEmpty()) {

                        insertAdsInList(wallpapers)

                    }
                }
            }

            // The local load failed, so this fetches from the remote source instead, caches the
            // result in the database, then shows it.
            override fun onFaildToLoad() {
                activity?.runOnUiThread {
                    AppConstants.getInstance().loadAllWallpapersFirestore(object :
                        WallpapersLoaded {
                        override fun onWallpapersLoaded(wallpapers: ArrayList<Wallpaper>?) {
                            if (wallpapers != null) {

                                if (activity != null) {
                                    // Written to the database before display so that later
                                    // category taps, which read only the database, find these
                                    // wallpapers.
                                    AppConstants.getInstance().insertWallpapersToDB(
                                        activity!!,
                                        wallpapers
                                    )

                                    insertAdsInList(wallpapers)
                                }
                            } else {
                                // A null result from the remote fetch swaps the spinner for the
                                // no-results message.
                                progressBar.visibility = View.GONE
                                noResults.visibility = View.VISIBLE
                                rv.visibility = View.GONE
                                noResults.text = "No Wallpapers available"
                            }
                        }
                    })
                }
            }
        })
    }
}

    /**
     * Counts category taps; onCategorySelected uses it to decide when to show the interstitial.
     */
    var adCount=0

    // Builds the list shown in the grid, with a native ad placeholder after every few wallpapers
    fun insertAdsInList(allWallpapers: List<Wallpaper>) {
        // Copies into a fresh list so the ad strings never enter the caller's list.
        wallpapersWithAds= arrayListOf()

        for (wp in allWallpapers){
            wallpapersWithAds!!.add(wp)
        }

        var firstAdPos=4

        var size = wallpapersWithAds!!.size

        // Inserts size/4 - 1 ads, each after four wallpapers. With 12 wallpapers the total is 3,
        // the loop runs for i = 1 and 2, and ads land at index 4 and 9, giving wp0-3, ad, wp4-7,
        // ad, wp8-11. Fewer than eight wallpapers gives no ad at all.
        var totalNativeBannerShouldBe= size/4
        for(i in 1 until totalNativeBannerShouldBe){
            if(firstAdPos < wallpapersWithAds!!.size){
                wallpapersWithAds!!.add(firstAdPos,"native")
                // The step is five because the slot just inserted shifts every later wallpaper one
                // place to the right.
                firstAdPos+=5
            }else{
                break
            }
        }

        // Unlike updateListWithAds, this builds a new adapter, so it is the path that first makes
        // pixbayImagesAdapter usable.
        initImagesRv( wallpapersWithAds!!)
    }

    /**
     * Uses the same ad placement as insertAdsInList but hands the list to the existing adapter
     * instead of replacing it. Callers check that the adapter is initialized first, because it is
     * a lateinit that only initImagesRv sets.
     */
    fun updateListWithAds(oldList: List<Wallpaper>) {
        wallpapersWithAds= arrayListOf()

        for (wp in oldList){
            wallpapersWithAds!!.add(wp)
        }

        var firstAdPos=4

        var size = wallpapersWithAds!!.size

        var totalNativeBannerShouldBe= size/4
        for(i in 1 until totalNativeBannerShouldBe){
            if(firstAdPos < wallpapersWithAds!!.size){
                wallpapersWithAds!!.add(firstAdPos,"native")
                firstAdPos+=5
            }else{
                break
            }
        }

        pixbayImagesAdapter.setImages(wallpapersWithAds!!)
    }

    /**
     * Shows the grid, hides the spinner and the no-results text, and attaches a three-column
     * layout with a new adapter over the mixed list.
     */
    private fun initImagesRv(wallpapers: List<Any>?) {

        if (activity != null && wallpapers!=null) {

            rv.visibility = View.VISIBLE

            progressBar.visibility = View.GONE
            noResults.visibility = View.GONE

            rv.setHasFixedSize(true)

            rv.layoutManager = GridLayoutManager(requireContext(), 3)

            pixbayImagesAdapter = Wallpaper_Images_Adapter(requireContext(), wallpapers,object :
                ImageClickListener {
                override fun onImageClickListener(position: Int) {
                    // The tapped position reaches ImageSlider through this static field, not
                    // through the Intent, so it must be set before startActivity.
                    AppConstants.imagePosition = position

                    startActivity(Intent(activity!!, ImageSlider::class.java))
                }
            })

            rv.adapter = pixbayImagesAdapter

        } else {
            // If the fragment has no context, the Toast is skipped by returning early.
            Toast.makeText(context ?: return, "Unexpected error!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Binds the view fields, puts the screen into its loading state, and wires up the update
     * banner and its two buttons.
     */
    private fun initVars(view: View) {

        rv=view.findViewById(R.id.rv)
        progressBar=view.findViewById(R.id.progress)
        noResults=view.findViewById(R.id.no_results)
        updateWallpapers=view.findViewById(R.id.update_wallpaper_view)

        updateWallpapers.visibility = View.GONE

        dismiss=view.findViewById(R.id.dismiss)
        loadAll=view.findViewById(R.id.load_all)

        rv.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        noResults.visibility = View.GONE

        AppConstants.getInstance().checkWallpapersUpdate(object :
            WallpaperUpdateStatusListener {
            override fun onStatusUpdated() {

                // On the first visit the flag defaults to true. That visit stores false and saves
                // the current update value under "wpu", unless it is -1L, without showing the
                // banner. Every later visit that gets this callback shows the banner.
                val isFirstVisit= PowerPreference.getDefaultFile().getBoolean("first_wallpaper_visit",true)
                if(!isFirstVisit){
                    updateWallpapers.visibility = View.VISIBLE
                }else{
                    PowerPreference.getDefaultFile().putBoolean("first_wallpaper_visit",false)
                    if(AppConstants.WALLPAPER_UPDATE_VAL != -1L){
                        PowerPreference.getDefaultFile().putLong("wpu",AppConstants.WALLPAPER_UPDATE_VAL)
                    }
                }
            }
        })

        dismiss.setOnClickListener {
            updateWallpapers.visibility = View.GONE
        }

        // Load all bypasses the database. It refetches from the remote source, records the update
        // value, caches the result and rebuilds the grid with a new adapter.
        loadAll.setOnClickListener {
            updateWallpapers.visibility = View.GONE
            rv.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            AppConstants.getInstance().loadAllWallpapersFirestore(object :
                WallpapersLoaded {
                override fun onWallpapersLoaded(wallpapers: ArrayList<Wallpaper>?) {
                    if (wallpapers != null) {

                        if(AppConstants.WALLPAPER_UPDATE_VAL != -1L){
                            PowerPreference.getDefaultFile().putLong("wpu",AppConstants.WALLPAPER_UPDATE_VAL)
                        }

                        // The button's context stays valid if the user left before the answer came.
                        AppConstants.getInstance().insertWallpapersToDB(loadAll.context,wallpapers)

                        insertAdsInList(wallpapers)

                    } else {
                        progressBar.visibility = View.GONE
                        noResults.visibility = View.VISIBLE
                        rv.visibility = View.GONE
                        noResults.text = "No Wallpapers available"
                    }
                }
            })
        }
    }


    /**
     * Builds the horizontal category strip. Each tap reloads wallpapers from the database, either
     * all of them or one category, and refreshes the grid in place.
     */
    private fun initCategoryRv(view: View) {

        pixbayCategoryAdaper = Wallpaper_Category_Adaper(requireContext(), initCategories(),object :
            CategorySelection {
            override fun onCategorySelected(categoryName: String, position: Int) {
                // Every second tap shows an interstitial and resets the count. Taps 1 and 2 bring
                // it to 2, the ad shows, and the count returns to 0.
                adCount++
                if(adCount==2){
                    adCount=0
                    InnerAds.getInstance().showAdmobInnerInterstitialSimple(requireActivity(),requireContext())
                }

                    // The spinner is shown before loading, and each callback below hides it again.
                    progressBar.visibility = View.VISIBLE

                    // Load from DB
                    if(categoryName != "All"){

                        AppConstants.getInstance().loadCategorizedWallpapers(requireContext(),object :
                            LoadFromDbCallback {
                            override fun onLoaded(wallpapers: List<Wallpaper>) {
                                // Skips UI work once the fragment has left its activity (a removed
                                // fragment is not detached, so the activity is what tells).
                                if(!isDetached){
                                    activity?.runOnUiThread {
                                        // The selected position is stored statically before the
                                        // category adapter is asked to refresh.
                                        AppConstants.selectedCategory = position

                                        pixbayCategoryAdaper.refreshData()

                                        rv.visibility = View.VISIBLE
                                        progressBar.visibility = View.GONE
                                        noResults.visibility = View.GONE

                                        // If the grid has never been built, for example because
                                        // the first load returned an empty list, this tap's
                                        // results are not shown, though rv is made visible and the
                                        // spinner hidden.
                                        if(this@WallpaperFragment::pixbayImagesAdapter.isInitialized){
                                            updateListWithAds(wallpapers)
                                        }

                                    }
                                }

                            }

                            override fun onFaildToLoad() {
                                activity?.runOnUiThread {
                                    // On failure the current grid is kept; only the message is
                                    // shown and the spinner hidden.
                                    Toast.makeText(requireContext(), "No $categoryName Wallpapers available",
                                        Toast.LENGTH_SHORT).show()
                                    progressBar.visibility = View.GONE
                                }
                            }
                        },categoryName)
                    }else{
                        AppConstants.getInstance().loadAllWallpapers(requireContext(),object :
                            LoadFromDbCallback {
                            override fun onLoaded(wallpapers: List<Wallpaper>) {
                                activity?.runOnUiThread {
                                    // Same handling as the category branch, without its isDetached
                                    // check.
                                    AppConstants.selectedCategory = position

                                    pixbayCategoryAdaper.refreshData()

                                    rv.visibility = View.VISIBLE
                                    progressBar.visibility = View.GONE
                                    noResults.visibility = View.GONE

                                    if(this@WallpaperFragment::pixbayImagesAdapter.isInitialized){
                                        updateListWithAds(wallpapers)
                                    }

                                }
                            }

                            override fun onFaildToLoad() {
                                activity?.runOnUiThread {
                                    Toast.makeText(requireContext(), "No $categoryName Wallpapers available",
                                        Toast.LENGTH_SHORT).show()
                                    progressBar.visibility = View.GONE
                                }
                            }
                        })
                    }

            }
        })

        // A horizontal, non-reversed layout for the strip; setHasFixedSize tells RecyclerView that
        // changes to its items won't change the strip's own size.
        view.findViewById<RecyclerView>(R.id.category_rv).layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.HORIZONTAL,false)
        view.findViewById<RecyclerView>(R.id.category_rv).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.category_rv).adapter = pixbayCategoryAdaper
    }


    /**
     * Fourteen fixed categories; their order gives the position sent with each selection and
     * stored in AppConstants.selectedCategory. Only "All" is created with true, and its name is
     * what routes a tap to the unfiltered loader.
     */
    private fun initCategories(): ArrayList<Pixbay_Category_Model> {
        categoryList=ArrayList()
        categoryList.add(Pixbay_Category_Model("All",R.drawable.all_img,true))
        categoryList.add(Pixbay_Category_Model("4k Wallpaper",R.drawable.four_k,false))
        categoryList.add(Pixbay_Category_Model("Abstract & 3d",R.drawable.abstract_3d,false))
        categoryList.add(Pixbay_Category_Model("Artist",R.drawable.artist,false))
        categoryList.add(Pixbay_Category_Model("Superheroes",R.drawable.super_heros,false))
        categoryList.add(Pixbay_Category_Model("Nature",R.drawable.nature,false))
        categoryList.add(Pixbay_Category_Model("Animals",R.drawable.animal,false))
        categoryList.add(Pixbay_Category_Model("Typography",R.drawable.typography,false))
        categoryList.add(Pixbay_Category_Model("Artworks",R.drawable.art_work,false))
        categoryList.add(Pixbay_Category_Model("Vehicles",R.drawable.vehicles,false))
        categoryList.add(Pixbay_Category_Model("City",R.drawable.city,false))
        categoryList.add(Pixbay_Category_Model("Games",R.drawable.game,false))
        categoryList.add(Pixbay_Category_Model("Love",R.drawable.love,false))
        categoryList.add(Pixbay_Category_Model("Flowers",R.drawable.flower,false))

        return categoryList
    }

    private fun initSnackbar(view: View,message: Int) {

        // Looks up the progress bar directly because initVars has not run on this path.
        view.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        // LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced; it is anchored
        // on the grid view.
        val snackbar =
            Snackbar.make(
                view.findViewById<RecyclerView>(
                    R.id.rv),
                    message,
                    Snackbar.LENGTH_INDEFINITE
                )
        snackbar.show()


    }

}
