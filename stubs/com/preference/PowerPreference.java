// Stand-in for com.preference.PowerPreference (PowerPreference library).
package com.preference;

import android.content.Context;

import com.preference.provider.PreferenceProvider;

/**
 * Entry point of the preference store; needs no init call. Its context is the running Application
 * (ActivityThread.currentApplication()), kept in {@link PreferenceProvider#context} as well; when that
 * is not reachable, the context the provider kept (the system creates it from the manifest) is used.
 * Robolectric installs no manifest provider by default and makes a new Application per test, hence
 * the Application first.
 */
public final class PowerPreference {
    private PowerPreference() {
    }

    /** The app's default preference file (SharedPreferences "power_preference_default"). */
    public static Preference getDefaultFile() {
        Context app = currentApplication();
        if (app != null) {
            PreferenceProvider.context = app;
        }
        if (PreferenceProvider.context == null) {
            throw new IllegalStateException("no context: declare com.preference.provider.PreferenceProvider in the manifest");
        }
        return new Preference(PreferenceProvider.context.getSharedPreferences("power_preference_default", Context.MODE_PRIVATE));
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
