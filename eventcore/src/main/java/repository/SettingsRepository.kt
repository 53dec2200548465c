package repository

import preferences.AppPreferences

/** The user's per-event settings (anonymous name and role, notification choices); used by the settings screens. */
class SettingsRepository {
    /** The name an anonymous user goes by (preference "anonymous_name"). */
    fun saveAnonymousName(name: String) {
        AppPreferences.defaultPreferences.edit().putString("anonymous_name", name.trim()).apply()
    }
}
