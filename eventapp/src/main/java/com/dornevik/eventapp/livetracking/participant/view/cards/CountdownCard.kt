/*
 * Countdown card showing whole days and remaining hours until a race, plus a header naming the
 * race and singular or plural unit labels. Each constructor inflates the layout itself, and the
 * setters write straight into its views. setRaceDate measures from the current time only when
 * called, so the numbers stay fixed until it is called again.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.util.DateUtil
import android.widget.TextView
import java.util.Date

class CountdownCard : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.timing_card_countdown, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.timing_card_countdown, this)
    }

    /**
     * A null name leaves the header unchanged; otherwise the header becomes the attending string
     * followed by the name.
     */
    fun setRaceName(raceName: String?) {
        raceName?.let {
            findViewById<TextView>(R.id.countdownHeaderText)?.let {
                it.text = String.format("%s %s", resources.getString(R.string.attending), raceName)
            }
        }
    }

    /**
     * Only the number views are recoloured; the unit labels keep their own colour.
     */
    fun setColor(color: Int) {
        findViewById<TextView>(R.id.countdownDaysText).setTextColor(color)
        findViewById<TextView>(R.id.countdownHoursText).setTextColor(color)
    }

    fun setRaceDate(raceDate: Date?) {
        // Falls back to the configured event date, then to now
        val raceDateTemp: Date = raceDate ?: ConfigManager.getEventConfigurationModel().configuration.eventDateUtc ?: Date()

        // Index 0 holds days and index 1 holds hours, which is how the views below read them.
        var timeLeft = DateUtil.calculateDiffInDaysAndHours(Date(), raceDateTemp)

        // Past dates show zero instead of negative values
        if (timeLeft[0] < 0) timeLeft[0] = 0
        if (timeLeft[1] < 0) timeLeft[1] = 0

        findViewById<TextView>(R.id.countdownDaysText).text = timeLeft[0].toString()
        findViewById<TextView>(R.id.countdownHoursText).text = timeLeft[1].toString()

        // For example, 1 day 5 hours shows "1" with the singular day label and "5" with the plural
        // hours label; zero also takes the plural.
        findViewById<TextView>(R.id.countdownDaysTextLabel).setText(if (timeLeft[0] == 1L) R.string.day else R.string.days)
        findViewById<TextView>(R.id.countdownHoursTextLabel).setText(if (timeLeft[1] == 1L) R.string.hour else R.string.hours)
    }
}
