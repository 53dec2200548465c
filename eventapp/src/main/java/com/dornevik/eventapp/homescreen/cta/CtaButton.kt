/*
 * A home-screen Material button that sets its own caption and visibility from the global event
 * configuration when it is inflated. It first looks for a configured custom button that fits the
 * current tile view type and the current time window. If there is none, it falls back to a default
 * state worked out from the registration window, the live-tracking times, any stored bib claim and
 * whether results are available. All inputs come from ConfigManager and EventApp, and they are
 * read only in onFinishInflate. The caption therefore shows the state at inflation time.
 */
package com.dornevik.eventapp.homescreen.cta

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.config.models.AppBibConnectMode
import com.dornevik.eventapp.config.models.EventCtaButtonSummary
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager
import com.dornevik.eventapp.util.DateUtil
import com.dornevik.eventapp.util.StringUtil
import java.util.Date

class CtaButton : MaterialButton {

    var isHidden = false // set when the default state is Hidden
    /**
     * Holds the custom button chosen from configuration; it stays null whenever a default state is
     * shown instead.
     */
    private var currentButton: EventCtaButtonSummary? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        setTextAndVisibility()
    }

    private fun setTextAndVisibility() {

        // A null button list and a list with no entry valid right now both lead to the default
        // state.
        if(ConfigManager.eventConfigurationModel.ctaButtons != null){
            val customButtonState = getCustomCtaState()
            if(customButtonState != null){
                setButton(customButtonState)
            }else{
                setDefaultCtaState()
            }
        }else{
            setDefaultCtaState()
        }

        // Runs after either path, so the accent colour applies to custom and default captions
        // alike.
        if(Boston.isBoston){
            setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        }

    }

    private fun setButton (buttonSummary: EventCtaButtonSummary){
        currentButton = buttonSummary
        visibility = View.VISIBLE
        text = buttonSummary.Caption
    }



    /**
     * Each branch calls getDefaultCtaState again, which re-reads the configuration and the clock.
     * If the state is StartRun while bib connect mode is Disabled, no branch matches and the
     * inflated text and visibility stay as they were.
     */
    private fun setDefaultCtaState(){
        if(getDefaultCtaState() == DefaultCtaState.Register){

            visibility = if (!StringUtil.isNullOrEmpty(ConfigManager.eventConfigurationModel.configuration.registrationUrl))
                View.VISIBLE else View.GONE

            text = context.getString(R.string.register)

        }else if(getDefaultCtaState() == DefaultCtaState.LiveTrackingBeforeEvent){

            visibility = View.VISIBLE
            text = context.getString(R.string.live_tracking)

        }else if(getDefaultCtaState() == DefaultCtaState.LiveNow){
            visibility = View.VISIBLE
            text = context.getString(R.string.live_tracking)

        }else if(getDefaultCtaState() == DefaultCtaState.StartRun &&
            ConfigManager.eventConfigurationModel.configuration.featureBibConnectMode != AppBibConnectMode.Disabled){
            visibility = View.VISIBLE
            // A run that is already in progress shows the return-to-race caption; otherwise the
            // start-race caption is shown.
            setText(if(EventApp.getApp().runData.isRunning) {
                R.string.return_to_race
            } else {
                R.string.event_timing_card_race_start_race_button
            })

        }else if(getDefaultCtaState() == DefaultCtaState.Results){

            visibility = View.VISIBLE
            text = context.getString(R.string.results)

        }else if(getDefaultCtaState() == DefaultCtaState.Hidden){
            visibility = View.GONE
            isHidden = true
        }
    }

    /**
     * Keeps buttons whose view type is null or equal to the current tile view type. Exact matches
     * are put first, since true sorts above false and the sort is stable. Only buttons whose
     * VisibleFrom and VisibleTill are both set and bracket the current time are kept. Example: if
     * a generic button and a tile-specific button are both inside their windows, the tile-specific
     * one is returned.
     */
    fun getCustomCtaState() : EventCtaButtonSummary? {
        return ConfigManager.eventConfigurationModel.ctaButtons
            ?.filter {
                it.VisibleForViewType == null || it.VisibleForViewType ==
                        AppViewTypeSettings.eventTileViewType
            }
            ?.sortedByDescending {
                it.VisibleForViewType == AppViewTypeSettings.eventTileViewType
            }
            ?.filter {
                it.VisibleFrom?.before(Date()) == true && it.VisibleTill?.after(Date()) == true
            }
            ?.firstOrNull()
    }

    /**
     * The checks run in priority order and the first match wins: registration, the week before
     * tracking opens, live tracking, results, then Hidden.
     */
    fun getDefaultCtaState() : DefaultCtaState{
        val config = ConfigManager.eventConfigurationModel.configuration
        
        // Event id 1147 skips every other check and always yields LiveNow.
        if(EventApp.getApp().eventId == 1147) {
            return DefaultCtaState.LiveNow
        }
        
        
        val currentTime = Date()
        val registrationOpenTime  = config.registrationOpenTimeUtc
        val registrationCloseTime = config.registrationCloseTimeUtc
        
        // Registration counts only when both bounds are set, the current time lies strictly
        // between them and a registration URL exists.
        if(null != registrationOpenTime && null != registrationCloseTime){
            val registrationOpen = currentTime.after(registrationOpenTime) && currentTime.before(registrationCloseTime)
            if(registrationOpen && !config.registrationUrl.isNullOrEmpty()){
                return DefaultCtaState.Register
            }
        }

        //7 days before
        val liveTrackingAvailableFrom = config.liveTrackingAvailableFromUtc
        // If tracking opens at time T, this is true from T minus 7 days until just before T. After
        // that, the live check below takes over.
        val showLiveTrackingBeforeEvent =
            config.featureLiveTracking && 
            null != liveTrackingAvailableFrom &&
            currentTime.after(DateUtil.addDaysToDate(liveTrackingAvailableFrom, -7)) &&
                currentTime.before(liveTrackingAvailableFrom)

        if(showLiveTrackingBeforeEvent){
            return DefaultCtaState.LiveTrackingBeforeEvent
        }

        // While tracking is live, a stored bib claim for this event turns the state into StartRun;
        // without one, the state is LiveNow.
        if(config.featureLiveTracking && EventApp.getApp().liveTrackingManager.isLiveTrackingAvailableNow()){
            if(this.context != null &&
                BibClaimManager.getBibClaim(context, EventApp.getApp().eventId!!) != null) {
                return DefaultCtaState.StartRun
            }
            return DefaultCtaState.LiveNow
        }

        // Results need live tracking to have ended, plus either a results URL or the results
        // feature flag.
        if(
            currentTime.after(config.liveTrackingAvailableTillUtc) &&
                    ( StringUtil.isNotNullOrEmpty(config.resultsUrl) || ConfigManager.eventConfigurationModel.configuration.featureEventResultsEnabled )
        ){
            return DefaultCtaState.Results
        }

        return DefaultCtaState.Hidden
    }

}
