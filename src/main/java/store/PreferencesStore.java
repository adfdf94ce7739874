/*
 * One class serves four narrow interfaces, and each call goes straight to PowerPreference's
 * default file, so all consumers share the same values. isAdFree, isAdsRemoved and isPremium all
 * read the one premium key, so setPremium changes all three answers at once.
 */
package store;

import com.preference.PowerPreference;

/**
 * The app-wide key/value store (PowerPreference's default file), seen by the screens through several interfaces.
 * Ads are off once the remove-ads product is bought ("premium").
 */
public class PreferencesStore implements prefs.PreferencesStore, settings.PreferencesStore,
        storage.PreferencesStore, premium.PremiumStatus {

    private static final String PREMIUM = "premium";

    @Override
    public boolean isPremium() {
        return PowerPreference.getDefaultFile().getBoolean(PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        PowerPreference.getDefaultFile().putBoolean(PREMIUM, premium);
    }

    @Override
    public boolean isAdFree() {
        return isPremium();
    }

    @Override
    public boolean isAdsRemoved() {
        return isPremium();
    }

    @Override
    public String getString(String key) {
        return PowerPreference.getDefaultFile().getString(key, "");
    }

    public void putString(String key, String value) {
        PowerPreference.getDefaultFile().putString(key, value);
    }

    @Override
    public int getInt(String key) {
        // A key never written reads as 0, just like a stored 0, so callers cannot tell the two
        // apart; strings likewise default to empty.
        return PowerPreference.getDefaultFile().getInt(key, 0);
    }

    @Override
    public void putInt(String key, int value) {
        PowerPreference.getDefaultFile().putInt(key, value);
    }
}
