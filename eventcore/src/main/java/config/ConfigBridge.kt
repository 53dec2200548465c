package config

import android.content.Context
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.FilterOption
import preferences.AppPreferences

/**
 * What the host app configures for the event-core screens: where the event-core API is. The address comes from
 * R.string.event_core_api_url unless the "api_base_url" preference overrides it (developer setting; tests point it
 * at their local server).
 */
class ConfigBridge(private val context: Context) {
    val apiBaseUrl: String
        get() = AppPreferences.defaultPreferences.getString("api_base_url", null)
            ?: context.getString(R.string.event_core_api_url)

    /** Where SportId, the sign-in service, is: R.string.sportid_api_url unless the "sportid_base_url" preference overrides it. */
    val sportIdBaseUrl: String
        get() = AppPreferences.defaultPreferences.getString("sportid_base_url", null)
            ?: context.getString(R.string.sportid_api_url)

    /** The fields of the events filter sheet, as the API offers them (EventFilterRepository loads them). */
    @JvmField
    var filters: List<FilterOption> = emptyList()
}
