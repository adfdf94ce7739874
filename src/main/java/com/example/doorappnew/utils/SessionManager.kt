/*
 * Stores user settings and flags in one private SharedPreferences file. Each value is a property
 * whose getter reads a fixed key with a default and whose setter puts the value and commits at
 * once. The init block opens the file and creates the single editor that every setter uses, so it
 * must finish before any property is touched. No values are cached in fields, so every read goes
 * to the preferences object and reflects the latest commit.
 */
package com.example.doorappnew.utils

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context?) {

    // Shared Preferences
    var pref: SharedPreferences?

    // Editor for Shared preferences
    var editor: SharedPreferences.Editor?

    // Context
    var _context: Context?

    // Shared pref mode
    var PRIVATE_MODE = Context.MODE_PRIVATE

    // Shared preferences file name
    // Sharedpref file name
    private val PREF_NAME = "LOCKSCREEN"

    /**
     * These strings are the stored key names. Renaming one leaves earlier saved values under the
     * old key, so the getter falls back to its default.
     */
    private val KEY_FIRST_TIME = "FIRST_TIME"

    // check user click on any feature
    private val KEY_FEATURE_CLICK = "FEATURE_CLICK"

    // status of lock screen
    private val KEY_LOCK_STATUS = "LOCK_STATUS"

    // fingerprint status
    private val KEY_FINGERPRINT_STATUS = "FINGERPRINT_STATUS"

    private val KEY_SOUND_STATUS = "SOUND_STATUS"

    private val KEY_TIME_FORMAT = "TIME_FORMAT"

    private val KEY_THEME = "THEME"

    private val KEY_Slider = "Slider"

    private val KEY_Stoper = "Stoper"

    private val KEY_PASSWORD = "PASSWORD"

    private val KEY_LOCK_POSITION = "LOCK_SELECTED_POSITION"

    private val KEY_EMAIL_CHECK = "emailCheck"

    private val KEY_LOCK_COUNT = "showLockCount"

    private val KEY_QUICK_NOTE = "QUICK_NOTE"

    private val KEY_PATTERN_DISABLE = "PATTERN_DISABLE"

    private val KEY_PIN_DISABLE = "PIN_DISABLE"

    private val KEY_PATTERN_ENABLE = "PATTERN_ENABLE"

    private val KEY_PIN_ENABLE = "PIN_ENABLE"

    private val KEY_EMAIL_ID = "email_id"

    private val KEY_SELECTED_EMAIL = "selected_email"

    private val KEY_SET_SOUND_POSITION = "set_sound_POs"

    private val KEY_SET_AD_COUNTER = "set_add_counter"

    private val KEY_ACT_CLOSE = "ACT_CLOSE"

    private val KEY_PopUp_CHECK = "PopUp_CHECK"

    private val KEY_overLayPermssion_CHECK = "overLayPermssion_CHECK"

    //User is First Time opening the Application
    @get:JvmName("getIsFirstTime")
    @set:JvmName("setIsFirstTime")
    var isFirstTime: Boolean
        get() = pref!!.getBoolean(KEY_FIRST_TIME, true)
        set(status) {
            // Reads default to true until false is written, so a fresh install or cleared data
            // counts as a first run. The JvmName annotations make Java callers see getIsFirstTime
            // and setIsFirstTime instead of the default isFirstTime and setFirstTime accessors.
            editor!!.putBoolean(KEY_FIRST_TIME, status)
            // commit writes synchronously before returning, so a read right after this sees the
            // new value.
            editor!!.commit()
        }

    var featureClick: Boolean
        get() = pref!!.getBoolean(KEY_FEATURE_CLICK, false)
        set(status) {
            editor!!.putBoolean(KEY_FEATURE_CLICK, status)
            editor!!.commit()
        }

    var lockStatus: Boolean
        get() = pref!!.getBoolean(KEY_LOCK_STATUS, false)
        set(status) {
            editor!!.putBoolean(KEY_LOCK_STATUS, status)
            editor!!.commit()
        }

    var fingerprintStatus: Boolean
        get() = pref!!.getBoolean(KEY_FINGERPRINT_STATUS, false)
        set(status) {
            editor!!.putBoolean(KEY_FINGERPRINT_STATUS, status)
            editor!!.commit()
        }

    /**
     * soundStatus and timeFormat default to true like isFirstTime; every other Boolean here
     * defaults to false.
     */
    var soundStatus: Boolean
        get() = pref!!.getBoolean(KEY_SOUND_STATUS, true)
        set(status) {
            editor!!.putBoolean(KEY_SOUND_STATUS, status)
            editor!!.commit()
        }

    var timeFormat: Boolean
        get() = pref!!.getBoolean(KEY_TIME_FORMAT, true)
        set(status) {
            editor!!.putBoolean(KEY_TIME_FORMAT, status)
            editor!!.commit()
        }

    /**
     * The Int settings default to 0 and are stored unchanged with no range check, so 0 comes back
     * both when nothing was saved and when 0 was saved.
     */
    var theme: Int
        get() = pref!!.getInt(KEY_THEME, 0)
        set(theme) {
            editor!!.putInt(KEY_THEME, theme)
            editor!!.commit()
        }

    var slider: Int
        get() = pref!!.getInt(KEY_Slider, 0)
        set(slider) {
            editor!!.putInt(KEY_Slider, slider)
            editor!!.commit()
        }

    var stoper: Int
        get() = pref!!.getInt(KEY_Stoper, 0)
        set(stoper) {
            editor!!.putInt(KEY_Stoper, stoper)
            editor!!.commit()
        }

    var password: String?
        get() = pref!!.getString(KEY_PASSWORD, "")
        set(password) {
            // putString with a null value removes the key, so setting password to null makes the
            // getter return its default again.
            editor!!.putString(KEY_PASSWORD, password)
            editor!!.commit()
        }
    var lockPosition: Int
        get() = pref!!.getInt(KEY_LOCK_POSITION, 0)
        set(pos) {
            editor!!.putInt(KEY_LOCK_POSITION, pos)
            editor!!.commit()
        }

    var emailCheck: Boolean
        get() = pref!!.getBoolean(KEY_EMAIL_CHECK, false)
        set(status) {
            editor!!.putBoolean(KEY_EMAIL_CHECK, status)
            editor!!.commit()
        }

    /**
     * Incrementing takes a get and then a set, for example reading 3 and committing 4; the two
     * steps are not one atomic operation across threads.
     */
    var lockCount: Int
        get() = pref!!.getInt(KEY_LOCK_COUNT, 0)
        set(count) {
            editor!!.putInt(KEY_LOCK_COUNT, count)
            editor!!.commit()
        }

    var quickNote: String?
        get() = pref!!.getString(KEY_QUICK_NOTE, "")
        set(note) {
            editor!!.putString(KEY_QUICK_NOTE, note)
            editor!!.commit()
        }

    /**
     * The enable and disable flags for pattern and PIN use separate keys, so both can be true at
     * once; nothing in this class keeps them opposite.
     */
    var patternEnable: Boolean
        get() = pref!!.getBoolean(KEY_PATTERN_ENABLE, false)
        set(status) {
            editor!!.putBoolean(KEY_PATTERN_ENABLE, status)
            editor!!.commit()
        }

    var patternDisable: Boolean
        get() = pref!!.getBoolean(KEY_PATTERN_DISABLE, false)
        set(status) {
            editor!!.putBoolean(KEY_PATTERN_DISABLE, status)
            editor!!.commit()
        }

    var pinEnable: Boolean
        get() = pref!!.getBoolean(KEY_PIN_ENABLE, false)
        set(status) {
            editor!!.putBoolean(KEY_PIN_ENABLE, status)
            editor!!.commit()
        }

    var pinDisable: Boolean
        get() = pref!!.getBoolean(KEY_PIN_DISABLE, false)
        set(status) {
            editor!!.putBoolean(KEY_PIN_DISABLE, status)
            editor!!.commit()
        }

    var selectedEmail: String?
        get() = pref!!.getString(KEY_SELECTED_EMAIL, "null")
        set(email) {
            editor!!.putString(KEY_SELECTED_EMAIL, email)
            editor!!.commit()
        }

    var soundPosition: Int
        get() = pref!!.getInt(KEY_SET_SOUND_POSITION, 0)
        set(pos) {
            editor!!.putInt(KEY_SET_SOUND_POSITION, pos)
            editor!!.commit()
        }

    var adCounter: Int
        get() = pref!!.getInt(KEY_SET_AD_COUNTER, 0)
        set(pos) {
            editor!!.putInt(KEY_SET_AD_COUNTER, pos)
            editor!!.commit()
        }

    var popUpCheck: Boolean
        get() = pref!!.getBoolean(KEY_PopUp_CHECK, false)
        set(status) {
            editor!!.putBoolean(KEY_PopUp_CHECK, status)
            editor!!.commit()
        }

    var overlayPermissionCheck: Boolean
        get() = pref!!.getBoolean(KEY_overLayPermssion_CHECK, false)
        set(status) {
            editor!!.putBoolean(KEY_overLayPermssion_CHECK, status)
            editor!!.commit()
        }

    /**
     * The context must be non-null, or the !! below throws.
     * One editor is created here and shared by every setter; each setter commits right after its
     * put, so no write waits on another.
     */
    init {
        this._context = context
        // Property initializers and init run in source order, so PREF_NAME and PRIVATE_MODE,
        // declared above, already hold their values here; moving init above them would pass a null
        // name.
        pref = context!!.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        // editor is a public var, so anything put on it elsewhere without a commit is written by
        // the next setter's commit.
        editor = pref!!.edit()
    }

}
