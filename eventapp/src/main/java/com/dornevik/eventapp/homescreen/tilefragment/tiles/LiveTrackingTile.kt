/*
 * Draws a home-screen tile that shows either an image or the live progress of up to four tracked
 * participants, depending on the tile configuration. `onLoad` picks the mode: image tiles
 * unregister from the EventBus for good, while tiles without an image register for
 * `GetPositionResponse` events and resume the live-tracking manager. Each event goes to
 * `handlePositionUpdate`, which creates or removes participant views. Those views are kept in
 * `participantViews`, keyed by the registration's externalId. `setupViewForRegistration` fills a
 * new participant view once, and `updateExistingView` refreshes its progress and state text on
 * every event.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.config.models.EventTileSize
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.config.models.ImageSizeMode
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.customizations.boston.BostonHomeScreenChanges
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.GetPositionResponse
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyResponse
import com.dornevik.eventapp.livetracking.settings.Constants
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper
import com.dornevik.eventapp.ui.fabprogress.FabButton
import com.dornevik.eventapp.util.ViewUtil
import com.dornevik.eventapp.workout.tracking.RunDataFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LiveTrackingTile : BaseTile, LoadTile {
    /**
     * Race summary last looked up in `setupViewForRegistration`, shared by the whole tile rather
     * than kept per participant, so with several participants the most recent lookup wins.
     */
    var race : EventRacesModel.EventRaceSummary? = null
    /**
     * Participant views keyed by registration externalId, in insertion order; membership here
     * decides whether an update creates a view or refreshes one.
     */
    private val participantViews = linkedMapOf<String, View>()
    /**
     * Once true, `handlePositionUpdate` returns at once; only
     * `removeParticipantsViewAndStopUpdates` sets it in this class and nothing here resets it.
     */
    var hasBackgroundImage = false

    /**
     * All three constructors inflate the same layout, so each of them has the views that the rest
     * of the class looks up by id.
     */
    constructor(context: Context) : super(context) {
        inflateView(R.layout.tile_live_tracking)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView(R.layout.tile_live_tracking)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflateView(R.layout.tile_live_tracking)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Uses the same availability check as the registration in `onLoad`, so unregistering is
        // attempted only when registration could have happened.
        if (EventApp.getApp().liveTrackingManager.isLiveTrackingAvailableNow()) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun handlePositionUpdate(positionResponse: GetPositionResponse?) {
        // Image tiles never show participants, so position events that are still queued are
        // ignored.
        if (hasBackgroundImage) {
            return
        }

        val app = EventApp.getApp()
        // With nobody tracked, no position can be matched to a registration, so no view could be
        // built.
        if (app.liveTrackingManager.mCurrentlyTrackingParticipants.isEmpty())
            return

        if (positionResponse?.LiveRacePositions == null || positionResponse.LiveRacePositions.isEmpty()) {
            return
        }

        // sort by descending
        val livePositions = positionResponse.LiveRacePositions
        // Sorting happens in place on the response's own list, so later filters and `drop`/`take`
        // see the sorted order.
        if (livePositions.size > 1) {
            livePositions.sortWith(LiveTrackingTileHandlePositionUpdateInlinedSortByDescendingClosure())
        }

        // Runs on every accepted event; it sets the same visibility and constraint each time, so
        // repeating it does not change the layout further.
        prepareParticipantsContainer()

        // cleanup positions that might have been removed
        val participantsToRemove = livePositions.drop(4)
        // For example, with 6 sorted positions, indexes 4 and 5 lose their views; a position
        // matches a view through the chipcode of a tracked registration.
        participantsToRemove.forEach { lr ->
            val reg = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.firstOrNull { it.chipcode == lr.chipCode }
            if (reg != null) {
                removeSingleParticipantView(reg.externalId)
            }
        }

        // remove participants with no privacy allowed
        livePositions.filter { it.privacyResponse != PrivacyResponse.Ok }.forEach { l ->
            val reg = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.firstOrNull { it.chipcode == l.chipCode }
            // Positions whose chipcode matches no tracked registration are skipped, here and in
            // both other loops.
            if (reg != null) {
                removeSingleParticipantView(reg.externalId)
            }
        }

        // show only 4 participants
        val participantsWithPrivacyOk = livePositions.filter { it.privacyResponse == PrivacyResponse.Ok }.take(4)
        participantsWithPrivacyOk.forEach { lr ->
            val reg = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.firstOrNull { it.chipcode == lr.chipCode }
            if (reg != null) {
                val e = reg.externalId
                // An existing key means the view is already in the container and only needs fresh
                // progress and state text.
                if (participantViews.containsKey(e)) {
                    // existing view for this participant, we update the state
                    updateExistingView(reg, lr)
                } else {
                    // we don't have a view for this participant, so we add a new one
                    val view = LayoutInflater.from(context).inflate(R.layout.tile_live_tracking_participant, findViewById<LinearLayout>(R.id.tileLiveParticipantContainer), false)
                    // The key is non-null here only if externalId is set; the `!!` throws
                    // otherwise.
                    participantViews[e!!] = view
                    (findViewById<LinearLayout>(R.id.tileLiveParticipantContainer)).addView(view)
                    setupViewForRegistration(view, reg)
                    // Setup must run first because it sets the progress maximum that the progress
                    // value from `updateExistingView` is measured against.
                    updateExistingView(reg, lr)
                }
            }
        }
    }

    /**
     * Fills the fixed parts of a participant view once: name, colour, initials and the progress
     * maximum.
     */
    private fun setupViewForRegistration(v: View, registration: Registration) {
        val fab = v.findViewById<FabButton>(com.dornevik.eventapp.R.id.fabButton)
        val name = v.findViewById<TextView>(com.dornevik.eventapp.R.id.participantName)
        // Falls back to displayName only when givenName is null.
        name?.text = registration.givenName ?: registration.displayName
        fab?.setColor(registration.styleColor)
        fab?.text = registration.initials

        // cache event race summary
        race = EventRacesModelHelper.getRaceSummary(registration.raceId)
        // A cached summary sets the maximum at once. When the model has to be fetched, the
        // callback only stores the summary and does not touch this view.
        if (race == null) {
            // retrieve the race summary
            EventRacesModelHelper.getEventRacesModel(object : EventRacesModelHelper.listener {
                override fun onSuccess(model: EventRacesModel) {
                    race = model.getRaceById(registration.raceId)
                }

                override fun onError() {}
            })
        } else {
            fab?.maxProgress = race!!.DistanceInM
        }
    }

    /**
     * Sets progress from distance covered, loads the profile picture if one exists, and builds the
     * state text from the race summary for the position's raceId.
     */
    private fun updateExistingView(registration: Registration, liveRacePosition: LiveRacePosition) {
        // Returns silently if no view is stored for this externalId; the `!!` requires the
        // externalId itself to be non-null.
        val view = participantViews[registration.externalId!!]
        if (view != null) {
            val fab = view.findViewById<FabButton>(R.id.fabButton)
            val state = view.findViewById<TextView>(R.id.participantState)
            fab.setProgress(liveRacePosition.position.distanceFromStartInM)
            if (!registration.profilePic.isNullOrEmpty())
                fab.setImageUrl(registration.profilePic)

            val actualRace = EventRacesModelHelper.getRaceSummary(liveRacePosition.raceId)
            if (actualRace == null) {
                // retrieve the race summary
                EventRacesModelHelper.getEventRacesModel(object : EventRacesModelHelper.listener {
                    override fun onSuccess(model: EventRacesModel) {
                        updateExistingView(registration, liveRacePosition)
                    }

                    override fun onError() {}
                })
            } else {
                // The second argument to `getFormattedDistanceInKmOrMile` is the only difference
                // between the rounded and unrounded totals below.
                val currentDistance = RunDataFormatter.getFormattedDistanceInKmOrMile(liveRacePosition.position.distanceFromStartInM,
                        false, Constants.NO_DECIBELS_FORMAT)
                val totalDistanceRounded = RunDataFormatter.getFormattedDistanceInKmOrMile(actualRace.DistanceInM,
                        true, Constants.NO_DECIBELS_FORMAT)
                val totalDistance = RunDataFormatter.getFormattedDistanceInKmOrMile(actualRace.DistanceInM,
                        false, Constants.NO_DECIBELS_FORMAT)

                val participantState = liveRacePosition.position.state
                // Status states show an upper-cased short label. FINISHED and STARTED show
                // "covered/total", for example currentDistance "12.3" with totalDistanceRounded
                // "42" gives "12.3/42".
                state.text = when (participantState) {
                    ParticipantSummary.State.DISQUALIFIED ->
                        context.getString(R.string.event_timing_live_tracking_participant_state_disqualified_short).toUpperCase()
                    ParticipantSummary.State.DID_NOT_FINISH ->
                        context.getString(R.string.event_timing_live_tracking_participant_state_did_not_finish_short).toUpperCase()
                    // Finished runners show the exact race distance over the rounded one, not
                    // their last reported distance.
                    ParticipantSummary.State.FINISHED ->
                        String.format("%s/%s", totalDistance, totalDistanceRounded)
                    ParticipantSummary.State.DID_NOT_START ->
                        context.getString(R.string.event_timing_live_tracking_participant_state_did_not_start_short).toUpperCase()
                    ParticipantSummary.State.STARTED ->
                        String.format("%s/%s", currentDistance, totalDistanceRounded)
                    ParticipantSummary.State.MIGHT_NOT_FINISH ->
                        context.getString(R.string.event_timing_live_tracking_participant_state_might_not_finish_short).toUpperCase()
                    // Before the start, in an unknown state or with a null state, only the rounded
                    // race distance is shown.
                    ParticipantSummary.State.UNKNOWN,
                    ParticipantSummary.State.WAITING_GUNSHOT -> totalDistanceRounded
                    null -> totalDistanceRounded
                }
            }
        }
    }

    /**
     * Switches the layout from the description view to the participant list.
     */
    private fun prepareParticipantsContainer() {
        // hide description
        findViewById<AppCompatTextView>(R.id.tileLiveDescription).visibility = View.GONE

        // move the title on top of participants container
        val cl = findViewById<AppCompatTextView>(R.id.tileLiveTitle)
        val lp = cl.layoutParams as ConstraintLayout.LayoutParams
        // Anchoring the title's bottom to the container's top places it directly above the
        // participant rows.
        lp.bottomToTop = R.id.tileLiveParticipantContainer
        findViewById<AppCompatTextView>(R.id.tileLiveTitle).layoutParams = lp
    }

    /**
     * Configures the tile from its summary. Boston image tiles get an overlay image with its own
     * title, other image tiles get a plain background, and tiles without an image start live
     * updates. In every case the live badge is placed last.
     */
    override fun onLoad(tileSummary: EventTileSummary) {
        // The Boston branch returns from the if/else early, so the title, description and overlay
        // settings below apply only to the other branch.
        if (!tileSummary.imageUrl.isNullOrEmpty() && Boston.isBoston) {
            // NOTE: for Boston
            // image tile shows the image overlay and a title instead of participants
            findViewById<ImageView>(R.id.tileLiveImageOverlay).visibility = View.VISIBLE
            // Only `ImageSizeMode.centerFit` gives FIT_CENTER; any other mode, including null,
            // crops.
            findViewById<ImageView>(R.id.tileLiveImageOverlay).scaleType =
                    if (tileSummary.imageSizeMode == ImageSizeMode.centerFit)
                        ImageView.ScaleType.FIT_CENTER
                    else
                        ImageView.ScaleType.CENTER_CROP
            Glide.with(context)
                    .load(tileSummary.imageUrl)
                    .into(findViewById(R.id.tileLiveImageOverlay))

            findViewById<AppCompatTextView>(R.id.tileLiveTitleWithBgImage).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tileLiveTitleWithBgImage).text = tileSummary.title

            val bostonHomeScreenChanges = BostonHomeScreenChanges()
            bostonHomeScreenChanges.changeTextViews(findViewById(R.id.tileLiveTitleWithBgImage))

            // Image tiles permanently stop taking position updates and drop any participant views.
            removeParticipantsViewAndStopUpdates()
        } else {
            findViewById<ImageView>(R.id.tileLiveImageOverlay).visibility = View.GONE
            if (!tileSummary.imageUrl.isNullOrEmpty()) {
                // show the simple background image instead of participants
                findViewById<ImageView>(R.id.tileLiveSimpleBg).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tileLiveSimpleBg).scaleType =
                        if (tileSummary.imageSizeMode == ImageSizeMode.centerFit)
                            ImageView.ScaleType.FIT_CENTER
                        else
                            ImageView.ScaleType.CENTER_CROP
                Glide.with(context)
                        .load(tileSummary.imageUrl)
                        .into(findViewById(R.id.tileLiveSimpleBg))
                removeParticipantsViewAndStopUpdates()
            } else {
                // Registering and `onResume` happen together, so the tile receives positions only
                // while the manager is resumed.
                if (EventApp.getApp().liveTrackingManager.isLiveTrackingAvailableNow) {
                    // start listening for position updates
                    EventBus.getDefault().register(this)
                    EventApp.getApp().liveTrackingManager.onResume()
                }
            }

            // Empty or null values keep the text set by the layout.
            if (!tileSummary.title.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.tileLiveTitle)?.text = tileSummary.title
            }

            if (!tileSummary.description.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.tileLiveDescription)?.text = tileSummary.description
            }

            // A null `showTitle` counts as false, so the dark overlay behind the title appears
            // only when `showTitle` is explicitly true and an image is present.
            findViewById<View>(R.id.tileLiveSimpleBgOverlay).visibility =
                    if (tileSummary.showTitle == true && !tileSummary.imageUrl.isNullOrEmpty())
                        View.VISIBLE
                    else
                        View.GONE


            findViewById<AppCompatTextView>(R.id.tileLiveTitle).visibility =
                    if (tileSummary.showTitle == true)
                        View.VISIBLE
                    else
                        View.GONE


            // The description is only shown while no participants are tracked; once positions
            // arrive, `prepareParticipantsContainer` hides it.
            if (EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.tileLiveDescription).visibility =
                        if (tileSummary.showTitle == true)
                            View.VISIBLE
                        else
                            View.GONE
                // Uses the light primary colour over a background image and the light secondary
                // colour otherwise.
                findViewById<AppCompatTextView>(R.id.tileLiveDescription).setTextColor(resources.getColor(
                        if (!tileSummary.imageUrl.isNullOrEmpty())
                            R.color.text_primary_light
                        else
                            R.color.text_secondary_light
                ))
            }
        }

        // Small tiles never show the badge, even while live tracking is available.
        if (EventApp.getApp().liveTrackingManager.isLiveTrackingAvailableNow && tileSummary.size != EventTileSize.Small) {
            findViewById<TextView>(R.id.tileLiveBadge).visibility = View.VISIBLE

            // The overlap is checked against the title and description as they are at this point;
            // if the badge collides with either, its constraints are changed.
            if (ViewUtil.isViewOverlapping(findViewById<TextView>(R.id.tileLiveBadge), findViewById<AppCompatTextView>(R.id.tileLiveTitle))
                ||
                ViewUtil.isViewOverlapping(findViewById<TextView>(R.id.tileLiveBadge), findViewById<AppCompatTextView>(R.id.tileLiveDescription))) {

                val layoutParams = findViewById<TextView>(R.id.tileLiveBadge).layoutParams as ConstraintLayout.LayoutParams?
                if (layoutParams != null) {
                    // move the badge above the title when it overlaps
                    layoutParams.topToTop = R.id.tileLiveParent
                    // If the title is hidden, both vertical constraints point at the parent, so
                    // the badge stays inside it.
                    layoutParams.bottomToTop = if (findViewById<AppCompatTextView>(R.id.tileLiveTitle).visibility == View.VISIBLE)
                        R.id.tileLiveTitle
                    else
                        R.id.tileLiveParent
                    findViewById<TextView>(R.id.tileLiveBadge).layoutParams = layoutParams
                }
            }
        } else {
            findViewById<TextView>(R.id.tileLiveBadge).visibility = View.GONE
        }
    }

    /**
     * Puts the tile into image mode for good: the flag blocks the handler, and unregistering stops
     * new events.
     */
    private fun removeParticipantsViewAndStopUpdates() {
        hasBackgroundImage = true
        // Runs even when `onLoad` never registered this tile, for example when live tracking was
        // unavailable.
        EventBus.getDefault().unregister(this)
        if (participantViews.isNotEmpty()) {
            // Calls `removeView` on the tile itself, and the map entries are left in place.
            participantViews.forEach {
                removeView(it.value)
            }
        }
    }

    /**
     * Does nothing for an id with no view, including a null id; otherwise it detaches the view
     * from its real parent and forgets it, so a later update would create it again.
     */
    private fun removeSingleParticipantView(externalId: String?) {
        if (participantViews.containsKey(externalId)) {
            val pv = participantViews[externalId]
            // The safe cast leaves the map cleanup below to run even when the view has no parent.
            val parent = pv?.parent as? ViewGroup
            parent?.removeView(pv)
            participantViews.remove(externalId)
        }
    }
}
