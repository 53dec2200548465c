/*
 * Builds a small prompt in code: a message above two buttons. "Rate the app" logs an analytics
 * event, stores that the user has rated, hides the card and passes the app's own package name to
 * AppRater to open its store page. "Not now" only hides this card instance and stores nothing.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.config.apprating.AppRater
import com.dornevik.eventapp.config.apprating.AppRatingSettings

/** Card shown while a followed participant is nearly at the finish: asks to rate the app in the Play Store. */
class AppRatingCard : FrameLayout {

    /**
     * The shorter constructors delegate to the three-argument one, and only the constructors that
     * call a super constructor run init(), so the views are added exactly once.
     */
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
            addView(TextView(context).apply { text = "Enjoying the app while you wait for the finish? Please rate it!" })
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(Button(context).apply {
                    text = "Rate the app"
                    setOnClickListener { rateApp() }
                })
                addView(Button(context).apply {
                    text = "Not now"
                    // The this@AppRatingCard qualifier matters here, because a bare visibility
                    // inside this apply block would hide only the button.
                    setOnClickListener { this@AppRatingCard.visibility = GONE }
                })
            })
        })
    }

    private fun rateApp() {
        AnalyticsWrapper.sendEvent("live_tracking_participant_app_rating_card_rate")
        AppRatingSettings.saveUserHasRatedApp(context, true)
        // The card hides itself before the store link is opened, so it is already gone when the
        // user comes back.
        visibility = GONE
        AppRater.showMarketLink(context, context.packageName)
    }
}
