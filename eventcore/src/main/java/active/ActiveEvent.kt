package active

import androidx.core.content.edit
import nu.veldezo.event_core.data.model.Event
import preferences.AppPreferences
import theme.AppColors

/** Makes [event] the app's event: remembered for the next start, its colours applied. null forgets it. */
object ActiveEvent {
    @JvmStatic
    fun set(event: Event?) {
        AppPreferences.defaultPreferences.edit {
            if (event != null) putLong("event_id", event.id) else remove("event_id")
        }
        AppColors.eventId = event?.id ?: -1L
        AppColors.basicColor.postValue(AppColors.parseColor(event?.colorPrimary))
    }
}
