/*
 * A home-screen tile that counts down each second to the configured event date and shows the days,
 * hours, minutes and seconds left. When the countdown ends it fades out the digits, shows the
 * started view, then collapses itself. A per-event preference records that this finish has run, so
 * the constructor-driven setup hides the tile on later creations instead of building a timer.
 * Detaching from the window cancels any running timer.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.settings.Prefs
import com.dornevik.eventapp.util.AnimationHelper
import com.dornevik.eventapp.util.converters.DpConverter

import java.text.DecimalFormat

import org.joda.time.DateTime

/**
 * The event id is appended so each event keeps its own flag.
 */
private const val ANIMATED_KEY = "CountdownTileHasAnimated_"

class CountdownTile : BaseTile, LoadTile {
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

    /**
     * Setup runs from every constructor and already does all the work, so the summary is ignored.
     */
    override fun onLoad(tileSummary: EventTileSummary) {
        // already loaded during setup
    }

    private fun setup() {
        if (animatedSetting) {
            // Zero height plus GONE makes the tile take no space in the home screen.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            visibility = GONE
        } else {
            inflateView(R.layout.tile_countdown)
            val eventDateUtc = ConfigManager.getEventConfigurationModel().configuration.eventDateUtc
            val eventDate = DateTime(eventDateUtc)
            // If the event date has passed, this is zero or negative, and the timer finishes on
            // start.
            val timeUntil = eventDate.millis - DateTime.now().millis
            timer = object : CountDownTimer(timeUntil, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Example: 90,061,000 ms gives 1 day, then hours 01, minutes 01 and seconds
                    // 01. Days are not padded; the other fields are zero-padded to two digits.
                    findViewById<TextView>(R.id.daysText).text = DecimalFormat("####").format(
                        millisUntilFinished / (1000 * 60 * 60 * 24)
                    )
                    findViewById<TextView>(R.id.hoursText).text =
                        String.format("%02d", millisUntilFinished / (1000 * 60 * 60) % 24)
                    findViewById<TextView>(R.id.minutesText).text =
                        String.format("%02d", millisUntilFinished / (1000 * 60) % 60)
                    findViewById<TextView>(R.id.secondsText).text =
                        String.format("%02d", millisUntilFinished / 1000 % 60)
                }

                override fun onFinish() {
                    // The flag is saved first, so a tile created later stays hidden even if this
                    // animation is interrupted.
                    saveAnimatedSetting(true)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.started), 0, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.daysText), GONE, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.hoursText), GONE, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.minutesText), GONE, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.secondsText), GONE, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.daysDescription), GONE, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.hoursDescription), GONE, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.minutesDescription), GONE, 300)
                    AnimationHelper.fadeView(findViewById<TextView>(R.id.secondsDescription), GONE, 300)
                    // The second stage waits 300 ms for the first fades to end. It then collapses
                    // the tile from its current height, converted to dp, to 0 over 600 ms, ending
                    // GONE.
                    Handler().postDelayed(Runnable {
                        AnimationHelper.fadeView(findViewById<TextView>(R.id.title), GONE, 300)
                        AnimationHelper.animateHeightChange(this@CountdownTile, DpConverter.pxToDp(height), 0, 600, GONE)
                    }, 300)
                }
            }
            timer?.start()
        }
    }

    fun saveAnimatedSetting(bool: Boolean) {
        val app = EventApp.getApp()
        Prefs.putBoolean(ANIMATED_KEY + app.eventId, bool)
    }

    /**
     * This is read fresh on each access and defaults to false, so a new event shows the countdown.
     */
    private val animatedSetting: Boolean
        get() {
            val app = EventApp.getApp()
            return Prefs.getBoolean(ANIMATED_KEY + app.eventId, false)
        }

    /**
     * This stays null when setup took the hidden branch.
     */
    private var timer: CountDownTimer? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops ticks and the finish animation from running on a detached view.
        timer?.cancel()
    }
}
