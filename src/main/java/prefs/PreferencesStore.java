/*
 * A read-only view of stored settings: two ad flags and string lookups by key.
 */
package prefs;

public interface PreferencesStore {
    boolean isAdFree();

    boolean isAdsRemoved();

    String getString(String key);
}
