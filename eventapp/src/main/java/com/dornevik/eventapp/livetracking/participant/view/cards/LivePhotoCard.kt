/*
 * Shows a row of up to five photo thumbnails for a participant under a title, and opens the photo
 * detail screen when a thumbnail is tapped. Each call to setPhotoModel clears the row and rebuilds
 * it, and Glide loads every thumbnail at a fixed 60 dp square. When there are more than five
 * photos, the fifth slot carries an overlay that counts the photos not shown. setRegistration must
 * be called before any tap, because the click handler passes the registration and the stored photo
 * model on to PhotoDetailActivity.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse
import com.dornevik.eventapp.livetracking.personalphoto.PhotoDetailActivity
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.ViewUtil
import com.dornevik.eventapp.util.converters.DpConverter
import com.dornevik.eventapp.util.formatters.StringFormatter

class LivePhotoCard : FrameLayout {
    private var registration: Registration? = null
    /**
     * Assigned only in setPhotoModel; the click listeners that read it are created after that
     * assignment.
     */
    private lateinit var photoModel: ParticipantPhotoResponse

    companion object {
        /**
         * Size in dp, used both for the view's layout size and for Glide's decode size.
         */
        const val THUMBNAIL_PREVIEW_SIZE = 60
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.timing_card_photo_video, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.timing_card_photo_video, this)
    }

    fun setRegistration(registration: Registration?) {
        this.registration = registration
    }

    fun setPhotoModel(photoModel: ParticipantPhotoResponse?) {
        // With no model or no photo list, the row is left exactly as it was.
        if (photoModel == null || photoModel.photos == null){
            return
        }

        this.photoModel = photoModel

        findViewById<LinearLayout>(R.id.photoCardPhotoContainer).removeAllViews()

        // Caps the row at five slots: 3 photos fill 3 slots, 8 photos fill 5.
        val lastIndex = if (this.photoModel.photos.size > 5) 5 else this.photoModel.photos.size

        for (i in 0 until lastIndex) {
            val photo = this.photoModel.photos[i]
            // Index 4 is the fifth and last slot, the only one that can carry the counter.
            if (i != 4) {
                addImageView(i, findViewById(R.id.photoCardPhotoContainer), photo.thumbnailUrl)
            } else {
                // The last slot shows how many photos are not displayed
                if (this.photoModel.photos.size > 5) {
                    // With 8 photos, 8 − 5 = 3 photos are hidden, so the fifth thumbnail shows
                    // "+3".
                    val extraAmountOfPhotos = if ((this.photoModel.photos.size - lastIndex) < 0) 0 else (this.photoModel.photos.size - lastIndex)
                    addImageViewWithCounter(i, findViewById(R.id.photoCardPhotoContainer), photo.thumbnailUrl, extraAmountOfPhotos)
                } else {
                    addImageView(i, findViewById(R.id.photoCardPhotoContainer), photo.thumbnailUrl)
                }
            }
        }
    }

    fun setText(name: String?) {
        // A null name hides the title completely, while an empty name falls back to the literal
        // "Athlete".
        if (name != null) {
            findViewById<TextView>(R.id.photoCardTitle).text = StringFormatter
                .fromResource(context, R.string.photo_video_athlete_tagged_photo)
                .with("athlete", if (StringUtil.isNotNullOrEmpty(name)) name else "Athlete")
                .format()
        } else {
            findViewById<TextView>(R.id.photoCardTitle).visibility = View.GONE
        }
    }


    /**
     * The view is inflated without a parent, so its size and margins are set by hand before it is
     * added to the row.
     */
    private fun addImageView(i: Int, photoHolder: LinearLayout, thumbnailUrl: String?) {
        val mBitmap = LayoutInflater
            .from(context)
            .inflate(R.layout.timing_card_photo_video_image_view, null) as ImageView

        val layoutParams = LinearLayout.LayoutParams(
            DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat()),
            DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat())
        ).apply {
            gravity = Gravity.CENTER
            leftMargin = resources.getDimensionPixelSize(R.dimen.margin_small)
            rightMargin = resources.getDimensionPixelSize(R.dimen.margin_small)
        }

        mBitmap.layoutParams = layoutParams

        photoHolder.addView(mBitmap)

        // overrideOf decodes the image at the thumbnail's pixel size instead of its full size.
        Glide.with(context)
            .load(thumbnailUrl)
            .apply(RequestOptions.overrideOf(DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat()), DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat())))
            .into(mBitmap)

        setClickListener(i, mBitmap);
    }

    /**
     * Builds the same square as addImageView, but with a text overlay stacked over the image
     * inside a frame.
     */
    private fun addImageViewWithCounter(i: Int, photoHolder: LinearLayout, thumbnailUrl: String?, extraAmountOfPhotos: Int) {
        val frameWithTextView = LayoutInflater
            .from(context)
            .inflate(R.layout.timing_card_photo_video_image_view_with_overlay, null) as FrameLayout

        val textView = frameWithTextView.findViewById<TextView>(R.id.timing_card_photo_textview)
        val imageView = frameWithTextView.findViewById<ImageView>(R.id.timing_card_photo_imageview)

        val layoutParams = FrameLayout.LayoutParams(
            DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat()),
            DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat())
        ).apply {
            gravity = Gravity.CENTER
            leftMargin = resources.getDimensionPixelSize(R.dimen.margin_small)
            rightMargin = resources.getDimensionPixelSize(R.dimen.margin_small)
        }

        frameWithTextView.layoutParams = layoutParams

        photoHolder.addView(frameWithTextView)

        Glide.with(context)
            .load(thumbnailUrl)
            .apply(RequestOptions.overrideOf(DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat()), DpConverter.dpToPx(THUMBNAIL_PREVIEW_SIZE.toFloat())))
            .into(imageView)

        // The counter reads like "+3".
        textView.text = "+%s".format(extraAmountOfPhotos)

        setClickListener(i, frameWithTextView)
    }

    /**
     * The index is the photo's position in photoModel.photos, so the detail screen opens on the
     * tapped photo; the counter slot opens at index 4. Each tap also records an analytics event.
     */
    private fun setClickListener(index: Int, view: View) {
        view.setOnClickListener {
            AnalyticsWrapper.sendEvent("photo_video_thumbnail_tapped")

            PhotoDetailActivity.startActivity(
                ViewUtil.getActivity(this@LivePhotoCard),
                registration!!,
                index,
                this@LivePhotoCard.photoModel,
                false
            )
        }
    }
}
