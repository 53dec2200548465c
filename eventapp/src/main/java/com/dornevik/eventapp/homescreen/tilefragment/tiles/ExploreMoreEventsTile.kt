/*
 * Tile that leads to more events. onLoad writes the summary's title into the title view. When an
 * image URL is present, it also shows the background overlay, turns the title white and loads the
 * image behind it with Glide.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.models.EventTileSummary

class ExploreMoreEventsTile : BaseTile, LoadTile {
    constructor(context: Context) : super(context) {
        inflateView(R.layout.tile_explore_more_events)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflateView(R.layout.tile_explore_more_events)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflateView(R.layout.tile_explore_more_events)
    }

    override fun onLoad(tileSummary: EventTileSummary){
        val imageUrl = tileSummary.imageUrl
        val title = tileSummary.title

        // Title and image are handled independently; with a null imageUrl, the overlay visibility
        // and the title color keep their layout defaults.
        if (title != null) {
            val textView = (findViewById(R.id.text_view_title) as TextView)
            textView.text = title
        }

        if (imageUrl != null){
            val background = findViewById<View>(R.id.bg_overlay)
            background.visibility = View.VISIBLE

            val textView = (findViewById(R.id.text_view_title) as TextView)
            textView.setTextColor(resources.getColor(R.color.white))

            // Only null is checked, so an empty URL string is still handed to Glide.
            Glide.with(context)
                    .load(imageUrl)
                    .into((findViewById(R.id.image_view_bg) as ImageView))
        }
    }

}
