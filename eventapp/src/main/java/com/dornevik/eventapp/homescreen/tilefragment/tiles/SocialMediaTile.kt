/*
 * Shows a social-media tile whose look depends on the summary's type, image URL, title and
 * showTitle flag. onLoad runs in stages that each adjust the same views. The type picks a card
 * color and logo, and an image URL swaps the logo for a custom image. A title hides the logo and
 * fills the custom title, and showTitle decides at the end whether the title is visible. Later
 * stages override earlier ones, so their order matters.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.EventTileType
import com.dornevik.eventapp.config.models.ImageSizeMode
import com.dornevik.eventapp.customizations.boston.BostonHomeScreenChanges

class SocialMediaTile : BaseTile, LoadTile {
    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setup()
    }

    private fun setup() {
        inflateView(R.layout.tile_social_media)
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        // Only Facebook and Twitter tiles get a logo; other types keep the layout defaults
        val iconId = when (tileSummary.type) {
            EventTileType.Facebook -> {
                findViewById<FrameLayout>(R.id.tile_social_media_card).setBackgroundColor(context.resources.getColor(R.color.com_facebook_blue))
                R.drawable.ic_facebook_white
            }
            EventTileType.Twitter -> {
                findViewById<FrameLayout>(R.id.tile_social_media_card).setBackgroundColor(context.resources.getColor(R.color.app_twitter_blue))
                R.drawable.twitter_logo_white
            }
            else -> 0
        }

        // A 0 id from the when skips the load, leaving whatever the logo view already shows.
        if (iconId != 0 && context != null) {
            Glide.with(context).load(iconId).into(findViewById<ImageView>(R.id.tileSocialMediaLogo))
        }

        // Both null and empty count as no image; in that case the custom image and the gray
        // overlay are hidden.
        if (!tileSummary.imageUrl.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.tileSocialMediaLogo).visibility = View.GONE
            findViewById<ImageView>(R.id.tileFacebookCustomImage).visibility = View.VISIBLE
            // The overlay appears only when showTitle is exactly true; false or null hides it.
            findViewById<View?>(R.id.tileSocialMediaGrayOverlay)?.visibility = if (tileSummary.showTitle == true) View.VISIBLE else View.GONE
            // centerFit fits the whole image inside the view; every other mode crops it to fill
            // the view.
            if (tileSummary.imageSizeMode == ImageSizeMode.centerFit) {
                Glide.with(context).load(tileSummary.imageUrl).apply(RequestOptions.fitCenterTransform()).into(findViewById<ImageView>(R.id.tileFacebookCustomImage))
            } else {
                Glide.with(context).load(tileSummary.imageUrl).apply(RequestOptions.centerCropTransform()).into(findViewById<ImageView>(R.id.tileFacebookCustomImage))
            }
        } else {
            findViewById<ImageView>(R.id.tileFacebookCustomImage).visibility = View.GONE
            findViewById<View>(R.id.tileSocialMediaGrayOverlay).visibility = View.GONE
        }

        // Any non-null title, even an empty one, hides the logo, so a titled tile shows no logo
        // even without a custom image.
        if (tileSummary.title != null) {
            findViewById<ImageView>(R.id.tileSocialMediaLogo).visibility = View.GONE
            findViewById<TextView?>(R.id.tileFacebookCustomTitle)?.text = tileSummary.title
            val hb = BostonHomeScreenChanges()
            hb.changeTextViews(findViewById(R.id.tileFacebookCustomTitle))
        }

        // This runs last for every type, so showTitle alone decides title visibility: true shows
        // it, and false or null hides it whatever text was set above.
        findViewById<TextView?>(R.id.tileFacebookCustomTitle)?.visibility = if (tileSummary.showTitle == true) View.VISIBLE else View.GONE
    }
}
