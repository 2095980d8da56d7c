package daltara.max.appollution.modules.login

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object LoginUtils {

    fun isUserLoggedIn(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isUserLoggedIn", false)
    }

    fun setUserLoggedIn(context: Context, isLoggedIn: Boolean?) {
        var prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean("isUserLoggedIn", isLoggedIn!!)
        editor.commit()
    }


    fun logout(context: Context) {
        var prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean("isUserLoggedIn", false)
        editor.commit()
    }


    fun saveUsernameAndPassword(context: Context, username: String, password: String): Unit {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = settings.edit()
        editor.putString("username", username)
        editor.putString("password", password)
        editor.commit()
    }
}
