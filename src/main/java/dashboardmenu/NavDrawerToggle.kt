/*
 * An ActionBarDrawerToggle preset with the app's open and close strings, which accessibility
 * services announce when the drawer opens or closes.
 */
package dashboardmenu

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.dorvarex.door.lock.screen.free.R

class NavDrawerToggle(activity: Activity, drawer: DrawerLayout?, toolbar: Toolbar?) :
    ActionBarDrawerToggle(activity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
