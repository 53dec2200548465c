/*
 * Course map tile showing an image, an optional gray overlay and a title, all chosen in onLoad
 * from the tile summary, the Boston flag and the event configuration. In a Boston build with an
 * image URL, it loads that image with a listener and restyles the title through
 * BostonHomeScreenChanges. Otherwise it loads the tile's image or, if there is none, the
 * configured course map preview. In every case the title text is replaced last when the summary
 * has one.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.ImageSizeMode
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.customizations.boston.BostonHomeScreenChanges

class CourseMapTile : BaseTile, LoadTile {
    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setup()
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        // The overlay starts visible only for non-Boston tiles that show a title and have an
        // image. showTitle is nullable, so null counts as false. The preview fallback further down
        // can turn the overlay back on.
        findViewById<View>(R.id.tileCourseMapGrayOverlay).visibility =
            if (!Boston.isBoston && tileSummary.showTitle == true && !tileSummary.imageUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (!tileSummary.imageUrl.isNullOrEmpty() && Boston.isBoston) {
            findViewById<ImageView>(R.id.tileMapImage).scaleType =
                if (tileSummary.imageSizeMode == ImageSizeMode.centerFit) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
            Glide.with(context!!).load(tileSummary.imageUrl).listener(object : RequestListener<Drawable?> {
                // Returning true marks the failure as handled, so Glide skips the target's own
                // failure handling; the overlay is hidden in any case.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    findViewById<View>(R.id.tileCourseMapGrayOverlay).visibility = View.GONE
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into the ImageView as usual.
                    return false
                }
            }).into(findViewById<ImageView>(R.id.tileMapImage))
            BostonHomeScreenChanges().changeTextViews(findViewById<TextView>(R.id.tileCourseMapTitle))
        } else {
            if (!tileSummary.imageUrl.isNullOrEmpty()) {
                if (tileSummary.imageSizeMode == ImageSizeMode.centerFit) {
                    findViewById<ImageView>(R.id.tileMapImage).scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    findViewById<ImageView>(R.id.tileMapImage).scaleType = ImageView.ScaleType.CENTER_CROP
                }
                Glide.with(context)
                    .load(Uri.parse(tileSummary.imageUrl))
                    .into(findViewById<ImageView>(R.id.tileMapImage))
            } else if (ConfigManager.getEventConfigurationModel().configuration.courseMapsPreviewUrl != null) {
                // With no tile image, the configured preview URL is loaded and the scale type is
                // left as it was. Example: a non-Boston tile with showTitle true and a null
                // imageUrl has its overlay set to GONE above, then loads the preview and shows the
                // overlay again here.
                Glide.with(context)
                    .load(Uri.parse(ConfigManager.getEventConfigurationModel().configuration.courseMapsPreviewUrl))
                    .into(findViewById<ImageView>(R.id.tileMapImage))
                if (tileSummary.showTitle == true) {
                    findViewById<View>(R.id.tileCourseMapGrayOverlay).visibility = View.VISIBLE
                }
            }
            // Title visibility follows showTitle only in this branch; the Boston branch leaves it
            // as the layout or an earlier call set it.
            findViewById<TextView>(R.id.tileCourseMapTitle).visibility =
                if (tileSummary.showTitle == true) View.VISIBLE else View.GONE
        }
        // This runs after both branches; a null or empty title keeps the text already in the view.
        if (!tileSummary.title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tileCourseMapTitle).text = tileSummary.title
        }
    }

    private fun setup() {
        inflateView(R.layout.tile_course_map)
    }
}
