package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's default SharedPreferences (push token, selected event, visited events, api url override). */
object AppPreferences {
    @JvmStatic
    lateinit var defaultPreferences: SharedPreferences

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

    @JvmStatic
    fun writeEventIdList(preferences: SharedPreferences, key: String, ids: List<Long>) =
        preferences.edit().putString(key, ids.joinToString(",")).apply()
}
