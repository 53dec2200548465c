package preferences

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import nu.veldezo.event_core.data.model.ProfileRole

/** The app's default SharedPreferences (push token, selected event, visited events, api url override). */
object AppPreferences {
    @JvmStatic
    lateinit var defaultPreferences: SharedPreferences

    /** The app's Moshi, for what the preferences keep as JSON (the SportId token). */
    @JvmStatic
    lateinit var moshi: Moshi

    @JvmStatic
    fun init(context: Context) {
        defaultPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /** The event the user last opened, or null. */
    @JvmStatic
    fun storedEventId(): Long? = defaultPreferences.getLong("event_id", -1L).takeIf { it != -1L }

    /** The events whose timeline the user has opened. */
    @JvmStatic
    fun visitedEventIds(): List<Long> = readEventIdList(defaultPreferences, "visited_event_ids")

    /** The events the user marked as favourite, or the ids stored under [key]. */
    @JvmStatic
    @JvmOverloads
    fun readEventIdList(preferences: SharedPreferences, key: String = "favourite_event_ids"): List<Long> =
        preferences.getString(key, null).orEmpty().split(',').mapNotNull { it.toLongOrNull() }

    /** The role the user chose in the onboarding (preference "role"); null before. */
    @JvmStatic
    fun saveRole(role: ProfileRole) = defaultPreferences.edit().putString("role", role.name).apply()

    @JvmStatic
    fun storedRole(): ProfileRole? = defaultPreferences.getString("role", null)?.let { ProfileRole.valueOf(it) }

    @JvmStatic
    fun writeEventIdList(preferences: SharedPreferences, key: String, ids: List<Long>) =
        preferences.edit().putString(key, ids.joinToString(",")).apply()
}
