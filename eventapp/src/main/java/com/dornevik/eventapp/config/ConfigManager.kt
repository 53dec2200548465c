/*
 * Keeps the app's event configuration in memory. On first access it loads the parent model from a
 * cache file, or from a bundled asset when there is none. Loaded models pass through onSuccess,
 * which is also the listener callback given to ConfigApi; it posts models that are newer on
 * EventBus and stores each one. In a multi-event app, eventConfigurationModel returns the
 * sub-event matching the series' current event id, caching that child until
 * resetSelectedChildEvent. The show and availability properties derive feature decisions from the
 * selected event's flags and its live-tracking window.
 */
package com.dornevik.eventapp.config

import android.os.Handler
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.CacheManager
import com.dornevik.eventapp.config.models.AccountMode
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.series.SeriesAppSettingsHelper
import com.dornevik.eventapp.util.StringUtil
import java.io.File
import java.io.IOException
import java.util.Date
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object ConfigManager : ConfigApi.ConfigApiListener {

    /**
     * Replaced by every onSuccess call, whether or not the new model is newer.
     */
    private var cachedParentModel: EventConfigurationModel? = null
    /**
     * Filled by getChildEvent and kept until resetSelectedChildEvent; without that reset, a change
     * of current event keeps returning the old child.
     */
    private var cachedChildModel: EventConfigurationModel? = null

    @get:JvmName("eventConfigurationModel")
    val eventConfigurationModel: EventConfigurationModel
        get() {
            // Reloads when there is no parent model, or it lacks tiles or configuration; a null
            // model takes the first branch.
            if (cachedParentModel?.tiles == null) {
                getModelFromCacheOrAssets()
            } else {
                if (cachedParentModel?.configuration == null) {
                    getModelFromCacheOrAssets()
                }
            }

            // Example: in a multi-event app with current event 15 and a sub-event whose id is 15,
            // that sub-event is returned. With current id 0, no match, or a single-event app, the
            // parent is returned.
            val nullableEvent = if (cachedParentModel!!.configuration.isMultiEventApp &&
                SeriesAppSettingsHelper.getCurrentEventId(EventApp.getApp().applicationContext) != 0
            ) {
                getChildEvent(SeriesAppSettingsHelper.getCurrentEventId(EventApp.getApp().applicationContext))
            } else {
                null
            }
            return nullableEvent ?: cachedParentModel!!
        }

    @get:JvmName("parentModel")
    val parentModel: EventConfigurationModel
        get() {
            // Same reload checks as eventConfigurationModel, but always returns the parent, even
            // in multi-event apps.
            if (cachedParentModel == null) {
                getModelFromCacheOrAssets()
            } else {
                if (cachedParentModel?.tiles == null) {
                    getModelFromCacheOrAssets()
                } else {
                    if (cachedParentModel?.configuration == null) {
                        getModelFromCacheOrAssets()
                    }
                }
            }

            return cachedParentModel!!
        }

    /**
     * Constructed with this object as its listener, so API results arrive in onSuccess or onError.
     */
    val configApi = ConfigApi(this)

    fun getEventConfigurationModel(): EventConfigurationModel = eventConfigurationModel

    fun getParentModel(): EventConfigurationModel = parentModel

    private fun getConfigFromAssets(): EventConfigurationModel? {
        var model: EventConfigurationModel? = null
        try {
            // Opens JSON_ASSETS_DIR plus "/event_configuration_" plus the config_event_id integer;
            // an id of 42 gives "event_configuration_42". An IOException is logged and leaves
            // null.
            model = CacheManager.readFromJson(
                    EventApp
                            .getApp()
                            .applicationContext
                            .assets
                            .open(JSON_ASSETS_DIR + "/" + "event_configuration_" + EventApp.getApp().applicationContext.resources.getInteger(R.integer.config_event_id)),
                    EventConfigurationModel::class.java)
        } catch (e: IOException) {
            Timber.e(e)
        }

        Timber.d(if (model != null) "Config loaded from assets." else "No config in assets.")

        return model
    }

    /**
     * The id is used only while no child is cached; after that the cached child is returned for
     * any id. singleOrNull gives null for zero or several matches, so the cache stays empty and
     * the next call tries again.
     */
    @Synchronized private fun getChildEvent(eventId: Int): EventConfigurationModel? {
        cachedChildModel = if (cachedChildModel == null) {
            cachedParentModel!!.subEvents
                    .filter { it.configuration.id == eventId }
                    .singleOrNull()
        } else
            cachedChildModel
        return cachedChildModel
    }

    fun resetSelectedChildEvent() {
        cachedChildModel = null
    }

    /**
     * The cache is tried before the assets. Either result goes through onSuccess, so it is posted
     * and stored like a server model; if both are null, the !! throws.
     */
    private fun getModelFromCacheOrAssets() {
        var configModel: EventConfigurationModel? = tryLoadModelFromCache()

        if (configModel == null) {
            // If no server model is cached, fetch from assets

            Timber.d("No cached model found, loading assets version.")
            configModel = getConfigFromAssets()
        } else {
            Timber.d("Model loaded from cache.")
        }

        onSuccess(configModel!!)
    }


    fun forceApiCallToRefreshConfigCache() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. The server request starts 5 seconds later and nobody waits for it.
        if (CacheManager.isNetworkAvailable(EventApp.getApp().applicationContext)) {
            // Request and store config from server after a short delay, without waiting for it.
            Handler().postDelayed({ configApi.getConfigFromServerToStoreInCache(EventApp.getApp().applicationContext) }, 5000.toLong())
        }
    }

    override fun onSuccess(model: EventConfigurationModel) {
        // Posts only when nothing is cached yet or the new lastModifiedUtc is strictly later. An
        // equal timestamp is not posted, but the model is still stored below.
        if (cachedParentModel != null && !model.configuration.lastModifiedUtc.after(cachedParentModel!!.configuration.lastModifiedUtc)) {
            Timber.d("Not posting model to eventbus, not newer than the one we already have.")
        } else {
            Timber.d("Config model loaded and new(er), posting to eventbus.")
            EventBus.getDefault().post(model)
        }

        cachedParentModel = model
    }

    override fun onError() {
        Timber.e("Error getting configmodel from API!!")
    }

    private fun tryLoadModelFromCache(): EventConfigurationModel? =
            CacheManager.getResultFromFile(File(EventApp.getApp().applicationContext.cacheDir, ConfigHelper.getCacheFileName()), Integer.MAX_VALUE, EventApp.getApp().applicationContext, EventConfigurationModel::class.java)

    /**
     * The event with id 1147 always returns true. Otherwise the leaderboard flag must be on and
     * showResults false, so the leaderboard gives way once results show.
     */
    val showLeaderboards: Boolean get() {
        // Event that always shows the leaderboard
        val indyEventId = 1147

        return if (eventConfigurationModel.configuration.id == indyEventId) {
            return true
        } else {
            eventConfigurationModel.configuration.featureLeaderboardEnabled && !showResults
        }
    }

    /**
     * False until the current time passes liveTrackingAvailableTillUtc; after that it follows the
     * results flag.
     */
    val showResults: Boolean get() {
        // don't show results if we're within the alloted time for live tracking
        return Date().after(eventConfigurationModel.configuration.liveTrackingAvailableTillUtc) &&
            eventConfigurationModel.configuration.featureEventResultsEnabled
    }

    /**
     * Whether the event results can be shown natively in the app.
     *
     * @return returns true if live tracking has ended, event results are enabled, there's an eventResultsId
     * in the config model and there is no external results URL
     */
    fun getShowNativeAppResults(): Boolean {
        // Same conditions as showResults, plus an eventResultsId must be set and resultsUrl must
        // be empty.
        return Date().after(eventConfigurationModel.configuration.liveTrackingAvailableTillUtc) &&
            eventConfigurationModel.configuration.featureEventResultsEnabled &&
            StringUtil.isNotNullOrEmpty(eventConfigurationModel.configuration.eventResultsId) &&
            StringUtil.isNullOrEmpty(eventConfigurationModel.configuration.resultsUrl)

    }

    /**
     * True for every account mode except Required.
     */
    val canHaveGuestGuid: Boolean get() = eventConfigurationModel.configuration.featureAccountMode != AccountMode.Required

    fun isLiveTrackingCurrentlyAvailable(): Boolean {
        // Both ends of the window are exclusive: at exactly the from or till instant this returns
        // false.
        return eventConfigurationModel?.configuration != null &&
            Date().after(eventConfigurationModel.configuration.liveTrackingAvailableFromUtc) &&
            Date().before(eventConfigurationModel.configuration.liveTrackingAvailableTillUtc)
    }
}
