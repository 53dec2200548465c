package com.dornevik.eventapp.config;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.CacheManager;

/**
 * Helpers for config manager.
 */
class ConfigHelper {
    /**
     * Name of the cache file.
     * @return name of the cache file.
     */
    static String getCacheFileName() {
        // Name is derived from the configuration URL plus the config_event_id resource, so
        // changing either alters the hashed input.
        return CacheManager.generateMD5("https://api.eventtiming.example/event/configuration/" +
                EventApp.getApp().getApplicationContext().getResources().getInteger(R.integer.config_event_id));
    }
}
