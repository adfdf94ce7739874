/*
 * Integer settings by key plus an ad-free flag, as one consumer sees the store.
 */
package settings;

public interface PreferencesStore {
    boolean isAdFree();

    int getInt(String key);

    void putInt(String key, int value);
}
