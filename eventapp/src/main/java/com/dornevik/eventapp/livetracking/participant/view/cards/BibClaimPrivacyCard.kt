package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.util.formatters.StringFormatter
import kotlinx.android.synthetic.main.timing_card_privacy.view.*

class BibClaimPrivacyCard : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.timing_card_privacy, this)
        updatePrivacyText()
    }

    fun updatePrivacyText() {
        when (BibClaimSettings.getPrivacyLevel()) {
            PrivacyLevel.Default -> {
                timingCardPrivacyTextview.text = context.getString(R.string.privacy_card_everyone)
            }
            PrivacyLevel.RequirePin -> {
                timingCardPrivacyTextview.text = StringFormatter.fromResource(context, R.string.privacy_card_pin)
                        .with("pin", BibClaimSettings.getPin())
                        .format()
            }
            PrivacyLevel.Hidden -> {
                timingCardPrivacyTextview.text = (context.getString(R.string.privacy_card_hidden))
            }
            else -> {
            }
        }
    }
}
