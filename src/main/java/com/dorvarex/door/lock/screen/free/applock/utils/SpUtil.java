package com.dorvarex.door.lock.screen.free.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.doorappnew.utils.LockApplication;

import java.util.Collections;
import java.util.Set;

/** The app lock's settings: the SharedPreferences file "applock" of the running application. */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return LockApplication.getInstance().getSharedPreferences("applock", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public Set<String> getStringSet(String key) {
        return sp().getStringSet(key, Collections.emptySet());
    }

    public void putStringSet(String key, Set<String> value) {
        sp().edit().putStringSet(key, value).apply();
    }
}
