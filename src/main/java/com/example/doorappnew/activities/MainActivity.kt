/*
 * Builds the app's main screen: a toolbar and navigation drawer over a two-page ViewPager holding
 * Door_Lock_Fragment and WallpaperFragment, with icon-only tabs. On first launch a welcome dialog
 * comes first, and the screen is built by initFuns only after a dialog button is pressed and the
 * welcome interstitial's dismiss callback fires; later launches call initFuns straight from
 * onCreate. initFuns sets up the toolbar before the drawer toggle, which needs it, and wires the
 * drawer items last. A flag set in startActivity and cleared in onResume decides whether hiding
 * the UI finishes the activity.
 */
package com.example.doorappnew.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.doorappnew.R
import com.example.doorappnew.fragments.Door_Lock_Fragment
import com.example.doorappnew.fragments.WallpaperFragment
import com.example.doorappnew.interfaces.OnWelcomeAdDismissListener
import com.example.doorappnew.utils.AppConstants
import com.example.doorappnew.utils.MaterialTools
import com.example.translator.ads_services.InnerAds
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.preference.PowerPreference

class MainActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private var view_pager: ViewPager? = null
    private var tab_layout: TabLayout? = null
    private var viewPagerAdapter: SectionsPagerAdapter? = null
    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var drawer: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // The welcome dialog is shown only on the first launch
        if (PowerPreference.getDefaultFile().getBoolean("welcome", true)) {
            // The flag is cleared before the dialog is shown, so closing the app while the dialog
            // is up means the next launch skips the dialog and builds the screen directly.
            PowerPreference.getDefaultFile().putBoolean("welcome", false)
            showWelcomeDialog()
        } else {
            initFuns()
        }
    }

    fun initFuns() {
        initToolbar()
        initComponent()
        setListeners()
    }

    private fun showWelcomeDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.welcome_screen)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Neither back nor an outside touch closes the dialog, so its two buttons are the only
        // route on to initFuns.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val okButton = dialog.findViewById<Button>(R.id.ok)
        val thanksButton = dialog.findViewById<Button>(R.id.thanks)

        okButton.setOnClickListener {
            dialog.dismiss()
            // The screen is built inside the listener rather than here, so toolbar, pager and
            // drawer stay unset until onAdDismissed is called. Both buttons behave the same way.
            InnerAds.getInstance().showAdmobWelcomeInterstitialSimple(this, this, object :
                OnWelcomeAdDismissListener {
                override fun onAdDismissed() {
                    initFuns()
                }
            })

        }

        thanksButton.setOnClickListener {
            dialog.dismiss()
            InnerAds.getInstance().showAdmobWelcomeInterstitialSimple(this, this, object :
                OnWelcomeAdDismissListener {
                override fun onAdDismissed() {
                    initFuns()
                }
            })
        }

        // Skips showing the dialog when the activity's window is already going away, since a
        // dialog cannot be attached to it then.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }
    }


    /**
     * Each drawer item closes the drawer before its action; remove ads and what's new only close
     * it. Share, rate, more apps and privacy go through AppConstants.
     */
    private fun setListeners() {

        findViewById<LinearLayout>(R.id.nav_rate_us).setOnClickListener {
            closeDrawer()
            AppConstants.getInstance().ratingDialog(this)

        }

        findViewById<LinearLayout>(R.id.nav_remove_ads).setOnClickListener {
            closeDrawer()
        }

        findViewById<LinearLayout>(R.id.nav_favour).setOnClickListener {
            closeDrawer()
            showSupportUsDialog()
        }

        findViewById<LinearLayout>(R.id.nav_share_app).setOnClickListener {
            closeDrawer()
            AppConstants.getInstance().shareApp(this)
        }

        findViewById<LinearLayout>(R.id.nav_more_apps).setOnClickListener {

            closeDrawer()
            AppConstants.getInstance().moreApps(this)
        }

        findViewById<LinearLayout>(R.id.nav_whats_new).setOnClickListener {
            closeDrawer()
        }

        findViewById<LinearLayout>(R.id.nav_privacy).setOnClickListener {
            closeDrawer()
            AppConstants.getInstance().showPrivacyPolicy(this)
        }

    }


    private fun initToolbar() {

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // setSupportActionBar just above makes supportActionBar non-null. The starting title,
        // app_name, matches the first page's title from setupViewPager.
        supportActionBar!!.title = resources.getString(R.string.app_name)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        MaterialTools.setSystemBarColor(this, R.color.blue_grey_600)
        MaterialTools.setSystemBarLight(this)


    }


    private fun initComponent() {

        InnerAds.getInstance().loadAdmobNativeExit(this)
        InnerAds.getInstance().loadAdmobNativeSlider(this)
        InnerAds.getInstance().loadFbNativeAdSlider(this)
        InnerAds.getInstance().loadFbInnerInter(this)

        // The drawer toggle takes the toolbar, so initToolbar must already have run, which
        // initFuns ensures.
        initNavigationMenu()

        view_pager = findViewById(R.id.view_pager)
        tab_layout = findViewById(R.id.tab_layout)
        setupViewPager(view_pager)
        tab_layout!!.setupWithViewPager(view_pager)

        // Tabs 0 and 1 exist because setupViewPager adds exactly two fragments; adding or removing
        // a page means changing these lines too.
        tab_layout!!.getTabAt(0)!!.setIcon(R.drawable.ic_door)
        tab_layout!!.getTabAt(1)!!.setIcon(R.drawable.ic_wallpaper)

        // The pager opens on page 0, so that tab starts tinted as selected; the listener below
        // keeps the tints in step after that.
        tab_layout!!.getTabAt(0)!!.icon!!.setColorFilter(resources.getColor(R.color.selected_tab_Color), PorterDuff.Mode.SRC_IN)
        tab_layout!!.getTabAt(1)!!.icon!!.setColorFilter(resources.getColor(R.color.unselected_tab_Color), PorterDuff.Mode.SRC_IN)

        tab_layout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The toolbar shows the selected page's title, e.g. selecting tab 1 sets the title
                // to "Wallpapers" and going back to tab 0 restores app_name.
                supportActionBar!!.title = viewPagerAdapter!!.getTitle(tab.position)
                tab.icon!!.setColorFilter(resources.getColor(R.color.selected_tab_Color), PorterDuff.Mode.SRC_IN)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.icon!!.setColorFilter(resources.getColor(R.color.unselected_tab_Color), PorterDuff.Mode.SRC_IN)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    private fun setupViewPager(viewPager: ViewPager?) {
        viewPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        // The titles added here are what the tab listener puts in the toolbar, in the same order
        // as the pages.
        viewPagerAdapter!!.addFragment(Door_Lock_Fragment.newInstance(), resources.getString(R.string.app_name))
        viewPagerAdapter!!.addFragment(WallpaperFragment.newInstance(), "Wallpapers")
        viewPager!!.adapter = viewPagerAdapter
    }


    private fun initNavigationMenu() {
        val nav_view = findViewById<NavigationView>(R.id.nav_view)
        drawer = findViewById(R.id.drawer_layout)
        // Passing the toolbar makes its navigation icon open and close the drawer.
        toggle = object : ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }
        drawer.addDrawerListener(toggle)
        // Makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState()
    }


    /**
     * Only closes the drawer when it is open.
     */
    fun closeDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
        }
    }


    /**
     * Back first closes an open drawer; only with the drawer shut does it show the exit dialog.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
        } else {
            AppConstants.getInstance().showExitDialog(this, this)
        }

    }


    private fun showSupportUsDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_support_us)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Unlike the welcome dialog this one can be closed with back, which skips the interstitial
        // that the close button shows.
        dialog.setCancelable(true)

        val btClose = dialog.findViewById<AppCompatButton>(R.id.bt_close)
        btClose.setOnClickListener {
            dialog.dismiss()
            InnerAds.getInstance().showAdmobInnerInterstitialSimple(this, this)
        }
        dialog.show()
    }


    /**
     * Keeps pages and their titles in two parallel lists that addFragment grows together, so one
     * index finds both; a null manager throws here.
     */
    private class SectionsPagerAdapter internal constructor(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        private val mFragmentList: MutableList<Fragment> = mutableListOf()
        private val mFragmentTitleList: MutableList<String> = mutableListOf()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Returning null leaves the tabs showing only their icons; the titles are read through
            // getTitle instead.
            return null
        }

        fun getTitle(position: Int): String {
            return mFragmentTitleList[position]
        }
    }

    // Set while a screen this one started (share, rate, more apps and privacy open other apps)
    // covers it; cleared when it is back.
    private var openedAnotherApp = false

    override fun startActivity(intent: Intent?) {
        openedAnotherApp = true
        super.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        openedAnotherApp = false
    }

    /**
     * For example, pressing home hides the UI with the flag false, so the activity finishes;
     * tapping share sets the flag, so the activity survives until onResume clears it.
     */
    public override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Close the activity once its UI is no longer visible, unless an app it opened hides it
        if (level == TRIM_MEMORY_UI_HIDDEN && !openedAnotherApp) {
            finish()
        }
    }


}
