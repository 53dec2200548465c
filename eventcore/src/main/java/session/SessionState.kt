package session

import nu.veldezo.sportid.data.model.AuthToken
import preferences.AppPreferences

/**
 * The signed-in SportId session: its access token, or null when nobody is signed in. The token is kept as JSON in the
 * "token" preference (ProfileViewModel reads it there too), so a signed-in user stays signed in.
 */
object SessionState {
    @JvmStatic
    var accessToken: String?
        get() = AppPreferences.defaultPreferences.getString("token", null)
            ?.let { AppPreferences.moshi.adapter(AuthToken::class.java).fromJson(it)?.accessToken }
        set(value) {
            val json = value?.let { AppPreferences.moshi.adapter(AuthToken::class.java).toJson(AuthToken(it)) }
            AppPreferences.defaultPreferences.edit().putString("token", json).apply()
        }

    @JvmStatic
    fun current(): String? = accessToken
}
