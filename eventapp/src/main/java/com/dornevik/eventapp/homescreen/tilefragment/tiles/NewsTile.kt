/*
 * Fills a news tile from an EventTileSummary, using one of two layouts chosen by Boston.isBoston.
 * With the flag on, it shows the overlay image and overlay text. With the flag off, it hides those
 * and uses the regular title, gray overlay and image. In that second layout, if the summary has no
 * image URL, onLoad requests the event's news updates and shows the first item that has an image.
 * The Retrofit call is kept in a field so onDetachedFromWindow can cancel it. The progress bar is
 * shown only while that request is pending.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.EventNewsModel
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.ImageSizeMode
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.customizations.boston.BostonHomeScreenChanges
import com.dornevik.eventapp.util.StringUtil
import retrofit2.Call

class NewsTile : BaseTile, LoadTile {
    private var getEventNewsUpdatesCall: Call<EventNewsModel>? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView(R.layout.tile_news)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateView(R.layout.tile_news)
    }

    constructor(context: Context) : super(context) {
        inflateView(R.layout.tile_news)
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        val boston: Boolean = Boston.isBoston
        if (boston) {
            findViewById<ImageView>(R.id.tileNewsImageOverlay).visibility = VISIBLE
            findViewById<TextView>(R.id.tileNewsTextviewOverlay).visibility = VISIBLE
            // Only centerFit fits the whole image; any other mode, null included, crops it to fill
            // the view.
            findViewById<ImageView>(R.id.tileNewsImageOverlay).scaleType = if (tileSummary.imageSizeMode == ImageSizeMode.centerFit) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
            Glide.with(context)
                    .load(tileSummary.imageUrl)
                    .into(findViewById<View>(R.id.tileNewsImageOverlay) as ImageView)
            BostonHomeScreenChanges().changeTextViews(findViewById(R.id.tileNewsTextviewOverlay))
            // A null or empty title falls back to the latest-updates string.
            if (tileSummary.title.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tileNewsTextviewOverlay).text = resources.getString(R.string.latest_updates)
            } else {
                findViewById<TextView>(R.id.tileNewsTextviewOverlay).text = tileSummary.title
            }
        } else {
            findViewById<ImageView>(R.id.tileNewsImageOverlay).visibility = GONE
            findViewById<TextView>(R.id.tileNewsTextviewOverlay).visibility = GONE
            findViewById<TextView>(R.id.tileNewsTitle).text =
                    if (tileSummary.title.isNullOrEmpty()) resources.getString(R.string.latest_updates) else tileSummary.title
            // Only an explicit true shows the title and gray overlay; false and null both hide
            // them.
            findViewById<TextView>(R.id.tileNewsTitle).visibility = if (tileSummary.showTitle == true) View.VISIBLE else View.GONE
            findViewById<View>(R.id.tileNewsGrayOverlay).visibility = if (tileSummary.showTitle == true) View.VISIBLE else View.GONE
            if (StringUtil.isNotNullOrEmpty(tileSummary.imageUrl)) {
                findViewById<ImageView>(R.id.tileNewsImage).scaleType = if (tileSummary.imageSizeMode == ImageSizeMode.centerFit) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
                Glide.with(context)
                        .load(tileSummary.imageUrl)
                        .into(findViewById<View>(R.id.tileNewsImage) as ImageView)
            } else {
                findViewById<ProgressBar>(R.id.tileNewsCardProgressbar)?.visibility = View.VISIBLE
                // Stored before enqueue so that a detach during the request can cancel it.
                getEventNewsUpdatesCall = EventApiClient.getEventInfoService().GetEventNewsUpdates(EventApp.getApp().eventId)
                getEventNewsUpdatesCall?.enqueue(object : ApiCallback<EventNewsModel?>() {
                    override fun onSuccess(eventNewsModel: EventNewsModel?) {
                        // Returns without touching any view when the context, the model or its
                        // item list is null.
                        if (context == null || eventNewsModel == null || eventNewsModel.items == null) {
                            return
                        }
                        findViewById<ProgressBar>(R.id.tileNewsCardProgressbar)?.visibility = View.GONE
                        // Loads the first item with a non-empty imageUrl and stops. For example,
                        // with items [no image, image A, image B], only A is loaded. If no item
                        // has an image, the view keeps its layout default.
                        for (item in eventNewsModel.items) {
                            if (!item.imageUrl.isNullOrEmpty()) {
                                Glide.with(context)
                                        .load(item.imageUrl)
                                        .into(findViewById<View>(R.id.tileNewsImage) as ImageView)
                                break
                            }
                        }
                    }

                    // On failure only the progress bar is hidden, and the image stays as the
                    // layout left it.
                    override fun onFailure(error: Throwable) {
                        if (context == null) {
                            return
                        }
                        findViewById<ProgressBar>(R.id.tileNewsCardProgressbar)?.visibility = View.GONE
                    }
                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels an in-flight news request when the tile is detached; the ?. skips this when
        // onLoad never started one.
        getEventNewsUpdatesCall?.cancel()
    }
}
