/*
 * Fills a photos tile from an EventTileSummary. The title and gray overlay follow showTitle. The
 * image comes from the summary's URL or, when that is missing, from the event's photo list fetched
 * through EventInfoServiceApi. The returned Call is held in a field so onDetachedFromWindow can
 * cancel the request once the tile leaves the window. Here the progress bar is only hidden, once a
 * response or failure arrives.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventInfoServiceApi
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.EventMediaModel
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.ImageSizeMode
import com.dornevik.eventapp.util.StringUtil
import retrofit2.Call

class PhotosTile : BaseTile, LoadTile {
    /**
     * Call<*> is enough here since only cancel is used on it; it stays null until onLoad starts a
     * photo request.
     */
    private var getEventPhotosCall: Call<*>? = null

    constructor(context: Context) : super(context) {
        inflateView(R.layout.tile_photos)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView(R.layout.tile_photos)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateView(R.layout.tile_photos)
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        // A null or empty title falls back to the event-photos string.
        findViewById<TextView>(R.id.tilePhotosTitle)
                .text = if (tileSummary.title.isNullOrEmpty()) resources.getString(R.string.event_photos) else tileSummary.title
        // Only showTitle == true shows the title and overlay; null hides them just as false does.
        findViewById<TextView>(R.id.tilePhotosTitle)
                .visibility = if (tileSummary.showTitle == true) VISIBLE else GONE
        findViewById<View>(R.id.tilePhotosGrayOverlay).visibility = if (tileSummary.showTitle == true) VISIBLE else GONE
        if (StringUtil.isNotNullOrEmpty(tileSummary.imageUrl)) {
            findViewById<ImageView>(R.id.tilePhotosImage).scaleType = if (tileSummary.imageSizeMode == ImageSizeMode.centerFit) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP

            Glide.with(context)
                    .load(tileSummary.imageUrl)
                    .into(findViewById<View>(R.id.tilePhotosImage) as ImageView)
        } else {
            // With no image URL in the summary, the image is taken from the event's photos
            // instead.
            getEventPhotosCall = EventInfoServiceApi.GetEventPhotos(EventApp.getApp().eventId, object : ApiCallback<EventMediaModel?>() {
                override fun onSuccess(eventMediaModel: EventMediaModel?) {
                    if (context == null || eventMediaModel == null || eventMediaModel.items == null) {
                        return
                    }

                    // Hidden as soon as a non-null list arrives, even if the list turns out to be
                    // empty.
                    findViewById<ProgressBar>(R.id.tilePhotosProgressBar)?.visibility = View.GONE

                    if (eventMediaModel.items.isEmpty()) {
                        return
                    }
                    // Picks the first item whose linkUrl is non-empty and loads that item's
                    // previewUrl; the labelled break ends the search after one image.
                    show@ for (item in eventMediaModel.items) {
                        if (!item.linkUrl.isNullOrEmpty()) {
                            Glide.with(context)
                                    .load(Uri.parse(item.previewUrl))
                                    .into(findViewById<View>(R.id.tilePhotosImage) as ImageView)
                            break@show
                        }
                    }
                }

                override fun onFailure(error: Throwable) {
                    if (context == null) {
                        return
                    }

                    findViewById<ProgressBar>(R.id.tilePhotosProgressBar)?.visibility = View.GONE
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels the photo request if the tile detaches before it finishes; nothing happens when
        // no request was started.
        getEventPhotosCall?.cancel()
    }
}
