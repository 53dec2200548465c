/*
 * Settings screen: it reports itself to analytics, inflates preference_activity, installs that
 * layout's toolbar as the action bar and takes its title from the configured parent model's name.
 */
package com.dornevik.eventapp.settings.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.config.ConfigManager

class PreferenceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsWrapper.reportStartScreen(this, getString(R.string.analytics_screen_event_settings))

        setContentView(R.layout.preference_activity)

        // Enable toolbar
        setSupportActionBar(getToolbar())

        title = ConfigManager.getParentModel().configuration.name
    }

    /**
     * Works only after setContentView, and the cast throws if no Toolbar with this id is in the
     * layout.
     */
    fun getToolbar(): Toolbar {
        return findViewById<View>(R.id.preferenceToolbar) as Toolbar
    }
}
