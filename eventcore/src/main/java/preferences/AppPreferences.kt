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
}
