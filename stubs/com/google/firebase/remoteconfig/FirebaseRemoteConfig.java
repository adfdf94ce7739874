// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig: serves the defaults read
// from the app's defaults XML (<defaultsMap><entry><key/><value/></entry>...). Fetching reaches no server:
// fetchAndActivate() succeeds with nothing new (false). Tasks are already complete.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.preference.provider.PreferenceProvider;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Kept but never read, so the minimum fetch interval has no effect in this stub.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        // Needs PreferenceProvider's context, so the task fails until that provider exists;
        // Firebase's setDefaultsAsync does not depend on it.
        Context context = PreferenceProvider.context;
        if (context == null) return Tasks.forException(new IllegalStateException("No context for defaults"));
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser p = context.getResources().getXml(xmlResId)) {
            String key = null, value = null, tag = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = p.getName();
                    if ("entry".equals(tag)) key = value = null;
                } else if (e == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = p.getText().trim();
                    else if ("value".equals(tag)) value = p.getText();
                } else if (e == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName()) && key != null) read.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() { return Tasks.forResult(false); }

    public Task<Boolean> activate() { return Tasks.forResult(false); }

    public String getString(String key) {
        synchronized (defaults) {
            String v = defaults.get(key);
            return v == null ? "" : v;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) { return TRUE.matcher(getString(key).trim()).matches(); }
}
