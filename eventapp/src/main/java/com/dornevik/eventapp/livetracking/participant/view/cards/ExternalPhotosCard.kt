/*
 * Clickable card that opens a participant's external photo page in the in-app browser. The label
 * is written from the stored name both during init and on each setName call.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BrowserActivity
import android.widget.TextView

class ExternalPhotosCard : FrameLayout {
    private var name: String? = null
    private var url: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.timing_card_external_photos, this)
        findViewById<TextView>(R.id.externalPhotoNameText)?.let {
            it.text = String.format("View %s's Photos", name)
        }
        // The URL is read when the card is tapped, so setUrl may come after construction; a null
        // or empty URL makes the tap do nothing.
        this.setOnClickListener {
            if (!url.isNullOrEmpty()) {
                BrowserActivity.start(context, context.getString(R.string.personal_photos), url, false)
            }
        }
    }

    fun setName(name: String?) {
        this.name = name
        findViewById<TextView>(R.id.externalPhotoNameText)?.let {
            it.text = String.format("View %s's Photos", name)
        }
    }

    /**
     * Only stores the URL; no view changes until the next tap.
     */
    fun setUrl(url: String?) {
        this.url = url
    }
}
