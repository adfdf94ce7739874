/*
 * Holds the dashboard's views, set once through the constructor and never reassigned, so code can
 * reach them by field instead of looking each one up. Several parameters share a type, for example
 * many LinearLayout and ConstraintLayout views. Swapped arguments therefore still compile and only
 * show up as the wrong view being used, so callers must follow the declared order exactly.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

/** Views of R.layout.activity_dashboard that MainActivity keeps; root and drawerLayout are the same view. */
public final class DashboardBinding {
    public final DrawerLayout root;
    public final FrameLayout amNativeDash;
    public final ImageView billingIcon;
    public final LinearLayout billingScreen;
    public final ConstraintLayout doorThemeCard;
    public final DrawerLayout drawerLayout;
    public final ConstraintLayout enableDoorLock;
    public final Switch enabledDoorLockSwitch;
    public final ConstraintLayout fingerprintCard;
    public final ImageView ivChangeLang;
    public final LinearLayout navMoreApps;
    public final LinearLayout navPrivacy;
    public final LinearLayout navRateUs;
    public final LinearLayout navRemoveAds;
    public final LinearLayout navShareApp;
    public final LinearLayout navWhatsNew;
    public final ConstraintLayout passwordResetCard;
    public final ConstraintLayout rateUsCard;
    public final ConstraintLayout soundCard;
    public final Toolbar toolbar;
    public final ConstraintLayout wallpaperCard;

    /**
     * Takes twenty-one views in field order. root and drawerLayout are separate parameters, so a
     * caller passes the same drawer view twice.
     */
    public DashboardBinding(
            DrawerLayout root,
            FrameLayout amNativeDash,
            ImageView billingIcon,
            LinearLayout billingScreen,
            ConstraintLayout doorThemeCard,
            DrawerLayout drawerLayout,
            ConstraintLayout enableDoorLock,
            Switch enabledDoorLockSwitch,
            ConstraintLayout fingerprintCard,
            ImageView ivChangeLang,
            LinearLayout navMoreApps,
            LinearLayout navPrivacy,
            LinearLayout navRateUs,
            LinearLayout navRemoveAds,
            LinearLayout navShareApp,
            LinearLayout navWhatsNew,
            ConstraintLayout passwordResetCard,
            ConstraintLayout rateUsCard,
            ConstraintLayout soundCard,
            Toolbar toolbar,
            ConstraintLayout wallpaperCard) {
        // These are plain assignments with no null checks, so a missing view only surfaces when
        // its field is used.
        this.root = root;
        this.amNativeDash = amNativeDash;
        this.billingIcon = billingIcon;
        this.billingScreen = billingScreen;
        this.doorThemeCard = doorThemeCard;
        this.drawerLayout = drawerLayout;
        this.enableDoorLock = enableDoorLock;
        this.enabledDoorLockSwitch = enabledDoorLockSwitch;
        this.fingerprintCard = fingerprintCard;
        this.ivChangeLang = ivChangeLang;
        this.navMoreApps = navMoreApps;
        this.navPrivacy = navPrivacy;
        this.navRateUs = navRateUs;
        this.navRemoveAds = navRemoveAds;
        this.navShareApp = navShareApp;
        this.navWhatsNew = navWhatsNew;
        this.passwordResetCard = passwordResetCard;
        this.rateUsCard = rateUsCard;
        this.soundCard = soundCard;
        this.toolbar = toolbar;
        this.wallpaperCard = wallpaperCard;
    }
}
