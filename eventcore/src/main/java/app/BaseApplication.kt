package app

import analytics.AnalyticsTracker
import android.app.Application
import com.squareup.moshi.Moshi
import config.AppConfig
import config.ConfigBridge
import database.DatabaseHelper
import preferences.AppPreferences
import session.EventSession
import storage.BackupPreferences
import timber.log.Timber

/** Base of the event-core application: its singletons (set by the subclass from its component) and app-wide set-up. */
abstract class BaseApplication : Application() {
    lateinit var moshi: Moshi
    lateinit var configBridge: ConfigBridge
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var databaseHelper: DatabaseHelper

    /** Keys of the SDK the host app may configure; this app configures none. */
    fun getConfig(): AppConfig = AppConfig(sdkAppId = null, sdkClientKey = null)

    override fun onCreate() {
        super.onCreate()
        AppPreferences.init(this)
        AppPreferences.moshi = moshi
        BackupPreferences.init(this)
        EventSession.application = this
        appcontext.ContextHolder.context = this
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // the settings' appearance and the country list of the edit-profile screens
        appearancestore.AppearanceStore.apply()
        com.blongho.country_data.World.init(this)
    }
}
