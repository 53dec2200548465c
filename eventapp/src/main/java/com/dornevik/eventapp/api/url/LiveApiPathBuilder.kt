package com.dornevik.eventapp.api.url

import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.settings.debug.DebugSettings
import com.dornevik.eventapp.settings.debug.LiveApiBaseUrl

object LiveApiPathBuilder {

    /**
     * Returns the correct path for live or beta endpoints:
     * "liveapi" for the production live server, "api" otherwise.
     */
    val apiPath: String
        get() = if (DebugSettings.getLiveServer() === LiveApiBaseUrl.Production) {
            "liveapi"
        } else {
            "api"
        }

    val apiVersion: String
        get() {
            return ConfigManager.eventConfigurationModel.configuration.liveApiVersion ?: "v1"
        }
}
