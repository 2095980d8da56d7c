/*
 * Reads and writes two on/off flags straight through to the preferences, with no cached copy, so
 * each read sees the latest write.
 */
package daltara.max.appollution.managers

import android.content.Context
import android.content.SharedPreferences

import daltara.max.appollution.ApplicationMy

/**
 * Flags kept in the "Vaymaks" preferences. Both default to true until set.
 */
class SharedPreferencesManager private constructor() {

    /**
     * Looked up on each access through the application context, so ApplicationMy must have been
     * created before the first read or write.
     */
    private val prefs: SharedPreferences
        get() = ApplicationMy.getAppContext().getSharedPreferences("Vaymaks", Context.MODE_PRIVATE)

    /**
     * apply() writes to disk in the background, but a get right after the set already returns the
     * new value.
     */
    var isShowUserGuide: Boolean
        get() = prefs.getBoolean(KEY_SHOW_USER_GUIDE, true)
        set(value) = prefs.edit().putBoolean(KEY_SHOW_USER_GUIDE, value).apply()

    var isShowPolicyFragmentOnLunch: Boolean
        get() = prefs.getBoolean(KEY_SHOW_POLICY_ON_LUNCH, true)
        set(value) = prefs.edit().putBoolean(KEY_SHOW_POLICY_ON_LUNCH, value).apply()

    companion object {
        private const val KEY_SHOW_USER_GUIDE = "isShowUserGuide"
        private const val KEY_SHOW_POLICY_ON_LUNCH = "isShowPolicyFragmentOnLunch"
        private val instance = SharedPreferencesManager()

        @JvmStatic
        fun getInstance(): SharedPreferencesManager? = instance
    }
}
