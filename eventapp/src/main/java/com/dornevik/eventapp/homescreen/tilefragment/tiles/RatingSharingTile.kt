/*
 * A home-screen tile with two buttons: one records that the user has rated the app and opens the
 * store listing for the app's package, and the other opens a share flow for the event. Each
 * constructor inflates the same layout. onLoad then wires both clicks and, when the summary
 * carries an image URL, switches the tile to a background image with white text and icons.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import com.bumptech.glide.Glide
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.config.apprating.AppRater
import com.dornevik.eventapp.config.apprating.AppRatingSettings
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.util.SimpleShareWrapper
import com.dornevik.eventapp.util.StringUtil

class RatingSharingTile : BaseTile, LoadTile {
    constructor(context: Context) : super(context) {
        inflateView(R.layout.tile_rate_share)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView(R.layout.tile_rate_share)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView(R.layout.tile_rate_share)
    }

    /**
     * Every view here is looked up by id in the layout the constructors inflated, so this runs
     * only after construction.
     */
    override fun onLoad(tileSummary: EventTileSummary) {
        val rateTile = findViewById<LinearLayout>(R.id.tileRateButton)
        rateTile?.setOnClickListener { v ->
            AnalyticsWrapper.sendEvent("tile_rating")
            // The rated flag is saved on every click, before the market link is requested,
            // whatever that call then does.
            AppRatingSettings.saveUserHasRatedApp(context, true)
            AppRater.showMarketLink(context, EventApp.getApp().packageName)
        }

        val shareTile = findViewById<LinearLayout>(R.id.tileShareButton)
        shareTile?.setOnClickListener { v ->
            AnalyticsWrapper.sendEvent("tile_sharing")
            // The context is cast to BaseActivity, so sharing requires the tile to live in one;
            // the app's event id is passed along.
            SimpleShareWrapper.share(context as BaseActivity, EventApp.getApp().eventId, "Share app")
        }

        val imageUrl = tileSummary.imageUrl
        // With a null or empty URL nothing below runs and nothing is reset, so a tile reloaded
        // without an image keeps any styling applied earlier.
        val isImageUrl = StringUtil.isNotNullOrEmpty(imageUrl)

        if (isImageUrl) {
            // When there is an image, the background view is shown and both titles and icons are
            // turned white before Glide loads the image into the tile.
            findViewById<View>(R.id.tileRateBackground)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tileRateTitle).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tileShareTitle).setTextColor(resources.getColor(R.color.white))
            ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.tile_rate_icon), ColorStateList.valueOf(resources.getColor(R.color.white)))
            ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.tile_share_icon), ColorStateList.valueOf(resources.getColor(R.color.white)))
            Glide.with(context).load(imageUrl).into(findViewById<ImageView>(R.id.tileRateImageView))
        }
    }
}
