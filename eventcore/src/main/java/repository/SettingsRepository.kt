package repository

import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import preferences.AppPreferences
import session.EventSession
import settingsdao.AnonymousSettings
import settingsdao.AnonymousSettingsDao

/** The user's per-event settings (anonymous name and role, notification choices); used by the settings screens. */
class SettingsRepository(database: EventDatabase) {
    /** The anonymous_settings DAO (SettingsDao_Impl), which the settings screen queries. */
    @JvmField
    val settingsDao: Any = database.getSettingsDao()

    /** The name an anonymous user goes by (preference "anonymous_name"). */
    fun saveAnonymousName(name: String) {
        AppPreferences.defaultPreferences.edit().putString("anonymous_name", name.trim()).apply()
    }

    /** Keeps, for a user without an account, whether they want the current event's general or live-tracking updates. */
    suspend fun saveNotifications(action: SettingsSwitchAction, checked: Boolean) {
        val eventId = EventSession.currentEvent.value?.id ?: return
        val dao = settingsDao as AnonymousSettingsDao
        val settings = dao.get(eventId) ?: AnonymousSettings(eventId, generalUpdates = true, liveTrackingUpdates = true)
        dao.upsert(if (action == SettingsSwitchAction.GENERAL_UPDATES) settings.copy(generalUpdates = checked) else settings.copy(liveTrackingUpdates = checked))
    }
}
