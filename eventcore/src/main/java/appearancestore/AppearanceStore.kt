package appearancestore

import androidx.appcompat.app.AppCompatDelegate
import nu.veldezo.event_core.data.model.AppAppearance
import preferences.AppPreferences

/** The app's appearance chosen in Settings > Appearance (preference "app_appearance"; the system's until one is chosen). */
object AppearanceStore {
    @JvmStatic
    fun getAppearance(): AppAppearance =
        runCatching { AppAppearance.valueOf(AppPreferences.defaultPreferences.getString("app_appearance", null)!!) }.getOrDefault(AppAppearance.SYSTEM)

    /** Keeps [appearance] and puts the app in its night mode. */
    @JvmStatic
    fun setAppearance(appearance: AppAppearance) {
        AppPreferences.defaultPreferences.edit().putString("app_appearance", appearance.name).apply()
        apply()
    }

    /** Puts the app in the night mode of the kept appearance (at the start, and once it changes). */
    @JvmStatic
    fun apply() = AppCompatDelegate.setDefaultNightMode(getAppearance().setting)
}
