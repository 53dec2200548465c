/*
 * Lays an event-videos caption over a full-width poster image that Glide loads from a URL. The
 * caption always starts with the localised event-videos string and appends the participant name
 * after a dash when a non-empty name is given. init sets the name-less caption, so text is present
 * before any name arrives. A null or empty URL clears the picture instead of loading one.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dornevik.eventapp.R

/** Card with the poster image of the participant's personal finish video; a click opens the video. */
class PersonalVideoCard : FrameLayout {
    private val backgroundImage = ImageView(context)
    private val nameText = TextView(context)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        // The width follows the parent and adjustViewBounds lets the height follow the image's
        // aspect ratio, while CENTER_CROP fills the resulting bounds.
        backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
        backgroundImage.adjustViewBounds = true
        addView(backgroundImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(nameText)
        setParticipantName(null)
    }

    fun setParticipantName(name: String?) {
        val videos = context.getString(R.string.event_videos)
        // A null or empty name gives just "<event videos>", and a name gives "<event videos> -
        // <name>".
        nameText.text = if (name.isNullOrEmpty()) videos else "%s - %s".format(videos, name)
    }

    fun setBackgroundImageUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            // Clearing the drawable stops an earlier poster from staying visible once the URL is
            // removed.
            backgroundImage.setImageDrawable(null)
            return
        }
        Glide.with(context)
                .load(url)
                .into(backgroundImage)
    }
}
