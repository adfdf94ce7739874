/*
 * Public, non-final static fields hold the ad unit names and switches that screens read by name.
 * For example, DashboardClickListenerA passes soundListBackAdId when it opens the sound list.
 * Because none of them is final, any code can reassign them at run time, and later readers see the
 * new value. applyLanguage changes only resources loaded after it runs, so it has to come before
 * an activity inflates its views. preferences() creates its store on first use.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.util.Locale;

/**
 * The app's static settings and helpers: the ad unit ids and ad switches, two screen flags, the saved language,
 * view lookup and the app-wide preference store.
 */
public final class AppConfig {

    /** Interstitial ad units, by the screen that shows them. */
    public static String soundListBackAdId = "sound_list_back";
    public static String wallpapersBackAdId = "wallpapers_back";
    public static String billingBackAdId = "billing_back";
    public static String lockTypeBackAdId = "lock_type_back";
    public static String setPasswordBackAdId = "set_password_back";
    public static String passwordSavedAdId = "password_saved";
    public static String disablePasswordBackAdId = "disable_password_back";
    public static String disablePasswordDoneAdId = "disable_password_done";
    public static String themePickAdId = "theme_pick";
    public static String lockTypePickAdId = "lock_type_pick";
    public static String themesBackAdId = "themes_back";
    /** Native ad units, by screen. */
    public static String dashboardNativeAdId = "native_dashboard";
    public static String themesNativeAdId = "native_themes";
    public static String soundsNativeAdId = "native_sounds";
    public static String securityQuestionNativeAdId = "native_security_question";
    public static String setPasswordNativeAdId = "native_set_password";
    public static String disablePasswordNativeAdId = "native_disable_password";
    public static String lockTypeNativeAdId = "native_lock_type";
    public static String exitNativeAdId = "native_exit";
    /** The language screen's native ad: shown when this is "am", and also its unit id. */
    public static String languageNativeAdId = "am";
    /** The resume (app-open) ad unit. */
    public static String resumeAdId = "app_open_resume";
    /** The small native ad unit of the wallpaper screen, and the network that serves it ("al"). */
    public static String wallpapersNativeAdId = "native_small_wallpapers";
    public static String wallpapersNativeNetwork = "al";
    /** Theme picks between two interstitials. */
    public static String themePicksPerAd = "3";

    /** True while the splash screen is in front: no resume ad then. */
    public static boolean splashShowing;
    /** Set once the dashboard has been created. */
    public static boolean dashboardCreated;

    private static store.PreferencesStore preferences;

    /**
     * Private constructor: the class only holds statics and is never instantiated.
     */
    private AppConfig() {
    }

    /** Applies the language saved by the language screen (prefs "language", key "lng", default "en"). */
    public static void applyLanguage(Activity activity) {
        String language = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("lng", "en");
        // The saved string is taken as a language code, e.g. "fr" gives French both for default
        // formatting and for this activity's resources.
        Locale locale = new Locale(language);
        // Also changes the process-wide default, so formatting through Locale.getDefault elsewhere
        // follows the saved language.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Pushes the changed configuration into this activity's Resources; strings and layouts
        // loaded afterwards resolve for the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static View findChildViewById(View root, int id) {
        // Plain lookup under root; returns null when no view in that subtree has the id.
        return root.findViewById(id);
    }

    /** The app-wide preference store. */
    public static synchronized Object preferences() {
        if (preferences == null) {
            preferences = new store.PreferencesStore();
        }
        return preferences;
    }
}
