/*
 * Card tile that shows text about the event, with the configured event name as its title. Each
 * constructor inflates the same layout through inflateView, which also styles the card. Because of
 * that, the views onLoad looks up already exist when it runs.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.util.formatters.StringFormatter

class AboutEventTile : BaseTile, LoadTile {
    constructor(context: Context) : super(context) {
        inflateView(R.layout.tile_overview_about)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView(R.layout.tile_overview_about)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateView(R.layout.tile_overview_about)
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        // Only a null description falls back to the formatted resource message, with its
        // "eventname" key filled by the configured event name.
        if (tileSummary.description != null) {
            // The safe call skips the assignment when the layout has no view with this id.
            findViewById<TextView>(R.id.tileOverviewContent)?.text = tileSummary.description
        } else {
            val about = StringFormatter.fromResource(context, R.string.event_home_tile_info_message)
                .with("eventname", ConfigManager.eventConfigurationModel.configuration.name)
                .toString()
            findViewById<TextView>(R.id.tileOverviewContent)?.text = about
        }
        findViewById<TextView>(R.id.tileOverviewTitle)?.text = ConfigManager.eventConfigurationModel.configuration.name
    }
}
