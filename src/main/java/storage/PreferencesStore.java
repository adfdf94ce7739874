/*
 * Integer settings by key plus a premium flag, as another consumer sees the store.
 */
package storage;

public interface PreferencesStore {
    boolean isPremium();

    int getInt(String key);

    void putInt(String key, int value);
}
