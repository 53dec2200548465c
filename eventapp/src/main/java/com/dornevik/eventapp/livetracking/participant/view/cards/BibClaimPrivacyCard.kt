/*
 * Card view showing a line of text about who can see the participant, chosen from the privacy
 * level stored in BibClaimSettings. Every constructor path ends in init, which inflates the layout
 * and fills the text once. The level is read only when updatePrivacyText runs, so callers must
 * call it again after the setting changes.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.util.formatters.StringFormatter
import android.widget.TextView

class BibClaimPrivacyCard : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The one- and two-argument constructors delegate here, so init runs exactly once for them as
     * well.
     */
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
        // Any level other than the three handled below leaves the current text untouched.
        when (BibClaimSettings.getPrivacyLevel()) {
            PrivacyLevel.Default -> {
                findViewById<TextView>(R.id.timingCardPrivacyTextview).text = context.getString(R.string.privacy_card_everyone)
            }
            PrivacyLevel.RequirePin -> {
                // Puts the stored PIN into the pin placeholder of the resource string.
                findViewById<TextView>(R.id.timingCardPrivacyTextview).text = StringFormatter.fromResource(context, R.string.privacy_card_pin)
                        .with("pin", BibClaimSettings.getPin())
                        .format()
            }
            PrivacyLevel.Hidden -> {
                findViewById<TextView>(R.id.timingCardPrivacyTextview).text = (context.getString(R.string.privacy_card_hidden))
            }
            else -> {
            }
        }
    }
}
