/*
 * Fills a generic home-screen tile from an EventTileSummary once onLoad is called. Each
 * constructor inflates the same layout, so the views that onLoad finds by id already exist. onLoad
 * makes three passes over those views. It first picks a background: a remote image loaded with
 * Glide onto a white card, or the primary colour on the gray overlay. It then sets the title from
 * the summary or from a string chosen by tile type. Last, it hides the title and overlay when
 * showTitle is false, so that setting overrides any visibility chosen earlier.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.EventTileType
import com.dornevik.eventapp.config.models.ImageSizeMode
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.customizations.boston.BostonHomeScreenChanges

class GenericTile : BaseTile, LoadTile {
    constructor(context: Context) : super(context) {
        inflateView(R.layout.tile_home_generic)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView(R.layout.tile_home_generic)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateView(R.layout.tile_home_generic)
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        // Hidden at the start of every load, and no later step in this method shows it again.
        findViewById<ProgressBar>(R.id.tileWebContentProgressBar)?.visibility = View.GONE

        if (tileSummary.imageUrl != null) {
            findViewById<FrameLayout>(R.id.genericCardBg).setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
            // Only centerFit fits the whole image inside the view; every other mode, including
            // null, crops it to fill.
            if (tileSummary.imageSizeMode == ImageSizeMode.centerFit) {
                Glide.with(context!!)
                        .load(tileSummary.imageUrl)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(findViewById(R.id.tileWebContentBackground) as ImageView)
            } else {
                Glide.with(context!!)
                        .load(tileSummary.imageUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(findViewById(R.id.tileWebContentBackground) as ImageView)
            }
        } else {
            // Without an image URL, the overlay carries the primary colour so the tile is not left
            // blank.
            findViewById<View>(R.id.tileGenericGrayOverlay)?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        }

        if (!tileSummary.title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tileGenericTitle)?.text = tileSummary.title
            BostonHomeScreenChanges().changeTextViews(findViewById(R.id.tileGenericTitle))
            if (Boston.isBoston) {
                findViewById<View>(R.id.tileGenericGrayOverlay)?.visibility = View.GONE
            }
        } else {
            // With no title, the text comes from the tile type; any other type keeps whatever text
            // the layout holds.
            when (tileSummary.type) {
                EventTileType.WebContent -> {
                    findViewById<View>(R.id.tileGenericGrayOverlay)?.visibility = View.GONE
                }
                EventTileType.LeaderBoard -> {
                    findViewById<View>(R.id.tileGenericGrayOverlay)?.visibility = if (Boston.isBoston) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tileGenericTitle).text = resources.getString(R.string.leaderboards)
                }
                EventTileType.Videos -> {
                    findViewById<TextView>(R.id.tileGenericTitle).text = resources.getString(R.string.event_videos)
                }
                EventTileType.BibClaimWizard -> {
                    findViewById<TextView>(R.id.tileGenericTitle).text = resources.getString(R.string.register_your_bib_number)
                }
                else -> {
                }
            }
        }

        // Compared with false, so a null showTitle leaves the title and overlay as the earlier
        // steps set them.
        if (tileSummary.showTitle == false) {
            findViewById<TextView>(R.id.tileGenericTitle).visibility = View.GONE
            findViewById<View>(R.id.tileGenericGrayOverlay).visibility = View.GONE
        }
    }
}
