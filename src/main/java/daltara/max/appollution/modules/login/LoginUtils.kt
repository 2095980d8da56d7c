/*
 * Stores the login flag, the user name and a salted password hash in the app's default
 * SharedPreferences, all under fixed keys.
 */
package daltara.max.appollution.modules.login

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object LoginUtils {

    fun isUserLoggedIn(context: Context): Boolean {
        // Returns false when the flag has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isUserLoggedIn", false)
    }

    /**
     * A null isLoggedIn throws at the !! before anything is written.
     */
    fun setUserLoggedIn(context: Context, isLoggedIn: Boolean?) {
        var prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean("isUserLoggedIn", isLoggedIn!!)
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit()
    }


    /**
     * Same effect as setUserLoggedIn with false.
     */
    fun logout(context: Context) {
        var prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putBoolean("isUserLoggedIn", false)
        editor.commit()
    }


    /** The password is kept only as "salt:hash" (PBKDF2, both Base64), never as plain text. */
    fun saveUsernameAndPassword(context: Context, username: String, password: String): Unit {
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = settings.edit()
        editor.putString("username", username)
        // A fresh 16-byte random salt on each save gives different stored values for the same
        // password; 10000 iterations derive a 256-bit hash.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256)).encoded
        editor.putString("password", Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP))
        editor.commit()
    }
}
