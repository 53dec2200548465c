/*
 * Shows a fixed selfie title with an optional hashtag line beneath it. setHashtag hides the line
 * for a null or empty value; otherwise it shows the value and adds a leading "#" when one is
 * missing. init calls it with null, so the line starts hidden.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dornevik.eventapp.R

/** Card that invites a finisher to take a personalised selfie; shows the event hashtag. A click opens the selfie screen. */
class PersonalizedSelfieCard : FrameLayout {
    private val hashtagText = TextView(context)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.selfie_title_label) })
            addView(hashtagText)
        })
        setHashtag(null)
    }

    fun setHashtag(hashtag: String?) {
        if (hashtag.isNullOrEmpty()) {
            hashtagText.visibility = GONE
            return
        }
        // For example, "city10k" becomes "#city10k", while "#city10k" is shown as it is.
        hashtagText.text = if (hashtag.startsWith("#")) hashtag else "#$hashtag"
        // Set visible again explicitly, because an earlier null or empty hashtag may have hidden
        // the line.
        hashtagText.visibility = VISIBLE
    }
}
