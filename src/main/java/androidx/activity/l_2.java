package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app's static settings and helpers: the ad unit ids and ad switches, two screen flags, the saved language,
 * view lookup and the app-wide preference store.
 */
public final class l_2 {

    /** Interstitial ad units, by the screen that shows them. */
    public static String A = "sound_list_back";
    public static String B = "wallpapers_back";
    public static String D = "billing_back";
    public static String H = "lock_type_back";
    public static String o = "set_password_back";
    public static String p = "password_saved";
    public static String q_2 = "disable_password_back";
    public static String r = "disable_password_done";
    public static String s = "theme_pick";
    public static String u = "lock_type_pick";
    public static String z = "themes_back";
    /** Native ad units, by screen. */
    public static String I = "native_dashboard";
    public static String J = "native_themes";
    public static String K = "native_sounds";
    public static String L = "native_security_question";
    public static String M = "native_set_password";
    public static String N = "native_disable_password";
    public static String O = "native_lock_type";
    public static String Q = "native_exit";
    /** The language screen's native ad: shown when this is "am", and also its unit id. */
    public static String R = "am";
    /** The resume (app-open) ad unit. */
    public static String T = "app_open_resume";
    /** The small native ad unit of the wallpaper screen, and the network that serves it ("al"). */
    public static String l = "native_small_wallpapers";
    public static String P = "al";
    /** Theme picks between two interstitials. */
    public static String G = "3";

    /** True while the splash screen is in front: no resume ad then. */
    public static boolean U;
    /** Set once the dashboard has been created. */
    public static boolean c0;

    private static store.PreferencesStore preferences;

    private l_2() {
    }

    /** Applies the language saved by the language screen (prefs "language", key "lng", default "en"). */
    public static void A(Activity activity) {
        String language = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("lng", "en");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static View k(View root, int id) {
        return root.findViewById(id);
    }

    /** The app-wide preference store. */
    public static synchronized Object o() {
        if (preferences == null) {
            preferences = new store.PreferencesStore();
        }
        return preferences;
    }

    public static List<String> u(String value) {
        return Collections.singletonList(value);
    }
}
