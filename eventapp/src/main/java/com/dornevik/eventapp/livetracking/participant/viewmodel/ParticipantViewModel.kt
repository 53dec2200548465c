/*
 * Holds the state behind a participant detail screen and exposes it to Android data binding,
 * switching between a live tracking view (currentDisplayState 1) and a result view (2).
 * Registration, race, live position, result, photos and videos are stored in private fields. Each
 * dependent getter is marked @Bindable with the name of the source it reads, so one
 * notifyPropertyChanged on that source refreshes the getter. setRegistration, setParticipantResult
 * and setLiveRacePosition feed that state, and they start further lookups for the race, photos,
 * videos and results. The card visibility getters combine the display mode, the participant state,
 * the sport type and privacy. Clicks and privacy outcomes go to a listener, which must be set
 * through setListener before any of them run.
 */
package com.dornevik.eventapp.livetracking.participant.viewmodel

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableField

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.BR
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.EventLiveServiceApi
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.GenericModel
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.api.models.results.GetPersonalResultsResponse
import com.dornevik.eventapp.api.models.results.ParticipantResult
import com.dornevik.eventapp.api.models.results.SplitResult
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.apprating.AppRatingSettings
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimStep
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.FollowRequest
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.models.SportType
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhoto
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantVideoResponse
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyResponse
import com.dornevik.eventapp.livetracking.participant.view.cards.UnconnectBibCard
import com.dornevik.eventapp.livetracking.personalphoto.PersonalPhotoApiService
import com.dornevik.eventapp.livetracking.personalvideo.PersonalVideoActivity
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper
import com.dornevik.eventapp.notifications.NotificationSettingHelper
import com.dornevik.eventapp.notifications.NotificationWrapper
import com.dornevik.eventapp.settings.debug.DebugSettings
import com.dornevik.eventapp.util.formatters.StringFormatter
import com.dornevik.eventapp.workout.tracking.Inschrijving

import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class ParticipantViewModel : BaseObservable() {
    /**
     * lateinit, so any click handler or privacy branch that reaches the listener before
     * setListener is called throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: participantDetailFragmentListener

    /**
     * Calling set() on one of these private fields does not notify bindings of this
     * BaseObservable, so each setter pairs it with the matching notifyPropertyChanged call.
     */
    private val registrationState = ObservableField<Registration>()
    private val currentRaceState = ObservableField<EventRacesModel.EventRaceSummary>()
    /**
     * A plain nullable field, changed only through setLiveRacePosition and therefore only after
     * its privacy checks.
     */
    private var liveRacePositionState: LiveRacePosition? = null
    private val participantResultState = ObservableField<ParticipantResult>()
    private val photoModelState = ObservableField<ParticipantPhotoResponse?>()
    private val videoModelState = ObservableField<ParticipantVideoResponse?>()

    /**
     * Set in getParticipantResultFromApi when the lookup returns no results or fails; nothing in
     * this class clears it, and reset does not either.
     */
    var mApiHasFailedResults = false // whether the api call for results failed.

    @Bindable
    fun getRegistration(): Registration? {
        return registrationState.get()
    }

    @Bindable("registration")
    fun getExternalId(): String? {
        return getRegistration()?.externalId
    }

    /**
     * The registration is stored and notified first, so setPhotos and the race lookup below both
     * read the new value.
     */
    fun setRegistration(newRegistration: Registration?) {
        registrationState.set(newRegistration)
        notifyPropertyChanged(BR.registration)

        // In live mode this starts the photo service for the new registration; in result mode it
        // uses or fetches the result photos.
        setPhotos()

        // With a null registration the race lookup is skipped, so the current race keeps its old
        // value until setCurrentRace is called.
        if (newRegistration != null) {
            // The lookup is asynchronous, and the callback uses the raceId of the registration
            // passed in here, not whatever is stored when it fires; on error the race is left
            // unchanged.
            EventRacesModelHelper.getEventRacesModel(object : EventRacesModelHelper.listener {
                override fun onSuccess(model: EventRacesModel) {
                    setCurrentRace(model.getRaceById(newRegistration.raceId))
                }

                override fun onError() {}
            })
        }
    }

    /**
     * A null result is ignored completely, with no state change and no mode switch, which is why
     * reset clears participantResultState on its own.
     */
    fun setParticipantResult(result: ParticipantResult?) {
        result?.let {
            // The mode switches to the result view before anything else, because setPhotos and
            // setPersonalVideos below only take their result path when currentDisplayState is 2.
            currentDisplayState = 2
            participantResultState.set(result)

            // Bibtag can be null.
            if (!result.registration.bibtag.isNullOrEmpty()) {
                // Attempt to get extra data from EventApp.currentlyTrackingParticipants, because then we can get the externalId of the participants.
                val app = EventApp.getApp()
                // Registrations of tracked participants carry an externalId, which
                // getFollowingDisplayedParticipant, notifications and the results lookup need.
                val currentlyTrackingParticipants = app.liveTrackingManager.mCurrentlyTrackingParticipants
                // Example: a result with bibtag 512 and a tracked registration with bibtag 512
                // stores the tracked one; with no match the stored registration is left as it was,
                // not replaced by the result's.
                for (currentRegistration in currentlyTrackingParticipants) {
                    if (result.registration.bibtag == currentRegistration.bibtag) {
                        registrationState.set(currentRegistration)
                        break
                    }
                }
            } else {
                // With no bibtag nothing can be matched against tracked participants, so the
                // result's own registration is used.
                registrationState.set(result.registration)
            }

            setPhotos()
            setPersonalVideos()
        }
    }

    @Bindable("registration")
    fun getFirstName(): String? {
        // Falls back to displayName only when givenName is null; an empty givenName is returned as
        // is.
        return getRegistration()?.givenName ?: getRegistration()?.displayName
    }

    @Bindable("registration")
    fun getDisplayName(): String? {
        return getRegistration()?.displayName
    }

    @Bindable("registration")
    fun getEliteParticipantButtonText(): String {
        return String.format("About %s", getRegistration()?.displayName)
    }

    @Bindable("registration")
    fun getEliteParticipantButtonVisibility(): Boolean? {
        // isNullOrEmpty is true for a null receiver, so with no registration or no bio URL this
        // returns false.
        return !getRegistration()?.athleteBioUrl.isNullOrEmpty()
    }

    @Bindable("registration")
    fun getInitials(): String? {
        return getRegistration()?.initials
    }

    @Bindable("registration")
    fun getColor(): Int {
        // styleColor of the registration, or the app's primary colour when there is no
        // registration or no style colour.
        return getRegistration()?.styleColor
                ?: EventApp.getApp().applicationContext.resources.getColor(R.color.colorPrimary)
    }

    @Bindable("registration")
    fun getUserHasClaimedBib(): Boolean {
        // Without a registration there is no claimed bib to compare with.
        val registration = getRegistration() ?: return false

        // The comparison is by external id only, against the claim stored for the current event
        // id.
        val userExternalId = registration.externalId
        if (userExternalId.isNullOrEmpty())
            return  false // Cannot match the claimed bib without an external id.

        val app = EventApp.getApp()
        // Example: a stored claim id abc and a registration with externalId abc gives true; a null
        // claim never equals a non-empty id.
        val bibClaim = BibClaimManager.getParticipantExternalId(app.applicationContext, app.eventId)

        return userExternalId == bibClaim
    }

    @Bindable("liveRacePosition")
    fun getUserIsRunning(): Boolean {
        // Reads the app-wide run state, which has no observable source here, so it is tied to
        // liveRacePosition and re-read on every position update.
        return EventApp.getApp().runData.isRunning
    }

    @Bindable("registration")
    fun getRoundedDrawable(): GradientDrawable {
        // The circle drawable is tinted with SRC_IN, so the participant colour replaces the
        // shape's own colour while its outline shape is kept.
        val drawable = EventApp.getApp().applicationContext.resources.getDrawable(R.drawable.circle) as GradientDrawable
        val color = getRegistration()?.styleColor ?: EventApp.getApp().applicationContext.resources.getColor(R.color.colorPrimary)
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        return drawable
    }

    @Bindable("registration")
    fun getDescription(): String? {
        val registration = getRegistration()
        // Country code present: bib label, bibtag and country code, for example with bibtag 42 and
        // code NL the label is followed by 42 NL. Only bibtag: label and bibtag. Neither: an empty
        // string.
        if (!registration?.countryCode.isNullOrEmpty()) {
            return String.format("%s %s %s", EventApp.getApp().applicationContext.getString(R.string.bib_short), getRegistration()?.bibtag, getRegistration()?.countryCode)

        } else if (!registration?.bibtag.isNullOrEmpty()) {
            return String.format("%s %s", EventApp.getApp().applicationContext.getString(R.string.bib_short), getRegistration()?.bibtag)
        }

        return ""
    }

    // Detect whether we are following the displayed participant.
    @Bindable("registration")
    fun getFollowingDisplayedParticipant(): Boolean {
        // In the result view the registration may have come from a result and lack an externalId,
        // so tracking is matched by bibtag; in the live view it is matched by externalId.
        if (currentDisplayState == 2) {
            if (getRegistration() != null && EventApp.getApp().liveTrackingManager.isBeingTrackedByBibTag(getRegistration()?.bibtag))
                return true
        } else {
            if (getRegistration() != null && EventApp.getApp().liveTrackingManager.isBeingTracked(getRegistration()?.externalId))
                return true
        }
        return false
    }

    @Bindable("registration")
    fun getProfilePictureUrl(): String? {
        return getRegistration()?.profilePic
    }

    @Bindable("registration")
    fun getShowProfilePicture(): Boolean {
        // Only null is tested, so an empty URL still counts as having a profile picture.
        return getRegistration()?.profilePic != null
    }

    fun editProfilePhoto() {
        // Only the user whose claimed bib matches the displayed registration may open the profile
        // photo sheet; for anyone else the click does nothing.
        if (getUserHasClaimedBib())
            listener.showProfilePhotoBottomsheet()
    }

    fun eliteParticipantButtonClick() {
        listener.startEliteDetailActivity(getRegistration())
    }

    @Bindable
    fun getCurrentRace(): EventRacesModel.EventRaceSummary? {
        return currentRaceState.get()
    }

    @Bindable("currentRace")
    fun getRaceName(): String? {
        return getCurrentRace()?.Name
    }

    @Bindable("currentRace")
    fun getRaceDate(): Date? {
        return getCurrentRace()?.StartTimeUtc
    }


    @Bindable("currentRace")
    fun getSportType(): SportType {
        // Without a race the screen is treated as a running race.
        return getCurrentRace()?.sportType ?: SportType.RUNNING
    }

    @Bindable("currentRace")
    fun getIsVirtual(): Boolean {
        return getCurrentRace()?.isVirtual ?: false
    }

    /**
     * Notifies both currentRace and registration, so the race getters and all
     * registration-dependent getters are re-read after the asynchronous race lookup.
     */
    fun setCurrentRace(currentRace: EventRacesModel.EventRaceSummary?) {
        currentRaceState.set(currentRace)
        notifyPropertyChanged(BR.currentRace)
        notifyPropertyChanged(BR.registration)
    }

    @Bindable
    fun getLiveRacePosition(): LiveRacePosition? {
        return liveRacePositionState
    }

    @Bindable("liveRacePosition")
    fun getParticipantSummary(): ParticipantSummary? {
        // Never returns null: with no position, or a position without a summary, a WAITING_GUNSHOT
        // summary stands in, so every card check treats that case as before the start.
        return getLiveRacePosition()?.position ?: ParticipantSummary(ParticipantSummary.State.WAITING_GUNSHOT)
    }

    @Bindable("liveRacePosition")
    fun getShouldDisplayLiveRanking(): Boolean {
        // The debug setting forces true; otherwise both live tracking availability in config and a
        // LiveRanking in the current position are needed.
        if (DebugSettings.getForceLiveRanking(EventApp.getApp().applicationContext)) {
            return true
        } else if (ConfigManager.isLiveTrackingCurrentlyAvailable()) {
            if (getLiveRacePosition()?.LiveRanking != null) {
                return true
            }
        }
        return false
    }

    @Bindable("liveRacePosition")
    fun getLiveRankingSummary(): LiveRankingsSummary? {
        return getLiveRacePosition()?.LiveRanking
    }

    @Bindable("liveRacePosition")
    fun getPersonalPhotoLinkUrl(): String? {
        return getLiveRacePosition()?.photourl
    }

    @Bindable("liveRacePosition")
    fun getShowPersonalPhotosButton(): Boolean {
        // True only after finishing and only when the position carries a photo URL.
        return getLiveRacePosition()?.position?.state == ParticipantSummary.State.FINISHED &&
                getLiveRacePosition()?.photourl != null
    }

    fun setLiveRacePosition(liveRacePosition: LiveRacePosition?) {
        // WrongPin closes the screen and keeps the old position, so nothing from the rejected
        // response is ever bound.
        if (liveRacePosition?.privacyResponse == PrivacyResponse.WrongPin) {
            listener.forceCloseDetailFragment()
        } else if (liveRacePosition?.privacyResponse == PrivacyResponse.Hidden) {
            val app = EventApp.getApp()
            // A Hidden response is accepted only when the bib claimed on this device for this
            // event has the same external id as the displayed registration, so an owner can still
            // see their own hidden data.
            val registeredExternalId = BibClaimManager.getParticipantExternalId(app.applicationContext, app.eventId)
            val remoteRegisteredExternalId = registrationState.get()?.externalId

            // If we are not the same external id. Please close detail fragment.
            if (registeredExternalId == remoteRegisteredExternalId) {
                liveRacePositionState = liveRacePosition
                notifyPropertyChanged(BR.liveRacePosition)
                // participantSummary is notified as well so that the card getters bound through
                // participantSummary are refreshed too.
                notifyPropertyChanged(BR.participantSummary)
            } else {
                listener.forceCloseDetailFragment()
            }
        } else {
            // Null, Ok and any other response are stored as they are; reset relies on this to
            // clear the position with setLiveRacePosition(null).
            liveRacePositionState = liveRacePosition
            notifyPropertyChanged(BR.liveRacePosition)
            notifyPropertyChanged(BR.participantSummary)
        }
    }

    @Bindable
    fun getParticipantResult(): ParticipantResult? {
        return participantResultState.get()
    }

    @Bindable("participantResult")
    fun getResultSplits(): List<SplitResult>? {
        return getParticipantResult()?.splits
    }

    @Bindable
    fun getPhotoModel(): ParticipantPhotoResponse? {
        return photoModelState.get()
    }

    @Bindable("photoModel")
    fun getShouldShowPhotoCard(): Boolean {
        // The photo card is shown only when the current response holds at least one photo.
        return !getPhotoModel()?.photos.isNullOrEmpty()
    }

    @Bindable("photoModel")
    fun getPhotos(): MutableList<ParticipantPhoto>? {
        return getPhotoModel()?.photos
    }

    /**
     * Returns the mutable field itself rather than its value; setPersonalVideos and reset change
     * it with set() alone, without notifyPropertyChanged.
     */
    @Bindable
    fun getVideo(): ObservableField<ParticipantVideoResponse?>? {
        return videoModelState
    }

    @Bindable("video")
    fun getShouldShowVideoCard(): Boolean {
        return !videoModelState?.get()?.clips.isNullOrEmpty()
    }

    @Bindable("video")
    fun getVideoBackgroundImageUrl(): String? {
        return videoModelState?.get()?.posterImageUrl
    }

    @Bindable
    fun getHasGpsPermission(): Boolean {
        // Read from settings each time the binding evaluates it; no state in this class notifies
        // it.
        return BibClaimSettings.getGpsTrackingPermission()
    }

    @Bindable
    fun getBackdropImageUrl(): String? {
        // Taken from the event configuration on each read, like the other config-backed getters
        // below.
        return ConfigManager.getEventConfigurationModel().configuration.topPhotoUrl
    }

    @Bindable
    fun getSocialSharingEnabled(): Boolean {
        return ConfigManager.getEventConfigurationModel().configuration.featureSocialSharingEnabled
    }

    @Bindable
    fun getNotificationsEnabledForParticipant(): Boolean {
        // False without a registration; otherwise the stored notification setting for the
        // registration's externalId decides.
        return getRegistration() != null && NotificationSettingHelper.notificationsEnabled(getRegistration()?.externalId)
    }

    // Functions
    private fun isMultiSport() : Boolean {
        // With no current race this is false, so all single-sport card rules apply.
        return getCurrentRace()?.sportType == SportType.MULTISPORT
    }

    /**
     * 1 is the live tracking view and 2 the result view. setParticipantResult sets 2; reset, or a
     * results lookup that returns nothing, sets it back to 1.
     */
    var currentDisplayState = 1 // 1: live tracking view, 2: result view.

    /**
     * Button Click Behaviour
     */

    fun onFollowButtonClick(v: View) {
        // getFollowingDisplayedParticipant only returns true with a non-null registration, so the
        // !! on the unfollow path cannot fail.
        if (getFollowingDisplayedParticipant()) {
            FollowRequestUtil.unFollowParticipant(getRegistration()!!)
            listener.stopFollowing()
        } else {
            val request = FollowRequest(true)
            // Following sends a FollowRequest(true); the listener is informed only when following
            // stops.
            FollowRequestUtil.followParticipant(v.context, getRegistration(), request)
        }
        // Both properties are notified because following a participant also changes their
        // notification state, which the notification button shows.
        notifyPropertyChanged(BR.followingDisplayedParticipant)
        notifyPropertyChanged(BR.notificationsEnabledForParticipant)
    }

    fun onShowOnMapClick(v: View) {
        listener.startMapFragment()
    }

    fun onNotificationButtonClick(v: View) {
        // Returning here early is also what makes the later getRegistration()!! in the toast safe.
        if (getRegistration() == null) {
            return
        }

        // The request carries the opposite of the stored setting; for example, notifications
        // currently on give FollowRequest(false), which turns them off.
        val enableNotifications: Boolean = !NotificationSettingHelper.notificationsEnabled(getRegistration()?.externalId)

        val request = FollowRequest(enableNotifications)
        FollowRequestUtil.followParticipant(v.context, getRegistration(), request)

        // Only enabling shows a toast, naming the participant through the name placeholder of the
        // string resource; disabling is silent.
        if (enableNotifications) {
            Toast.makeText(v.context, StringFormatter.from(v.context.getString(R.string.event_timing_live_tracking_notifications_enabled)).with("name", getRegistration()!!.displayName).toString(), Toast.LENGTH_LONG).show()
        }

        notifyPropertyChanged(BR.followingDisplayedParticipant)
        notifyPropertyChanged(BR.notificationsEnabledForParticipant)
    }

    /**
     * Functions that get data from the api. Like the photos and videos.
     */
    private fun setPhotos() {
        // Live tracking view
        if (currentDisplayState == 1 && getRegistration() != null) {
            // In live mode the photo service is started for the registration, and each update it
            // reports replaces the photo model and notifies photoModel.
            PersonalPhotoApiService.getInstance().start(getRegistration(), object : PersonalPhotoApiService.photoVideoCheckerInterface {
                override fun photosUpdated(response: ParticipantPhotoResponse?) {
                    photoModelState.set(response)
                    notifyPropertyChanged(BR.photoModel)
                }
            })
        } else if (currentDisplayState == 2) {
            // Result Page
            if (getParticipantResult()?.photos != null) {
                // In result mode the photos that came with the result are used directly, with no
                // service call.
                photoModelState.set(getParticipantResult()?.photos)
                notifyPropertyChanged(BR.photoModel)
            } else {
                // The result has no photos, so the results lookup is run with force set; when it
                // succeeds, setParticipantResult calls this method again.
                getParticipantResultFromApi(true)
            }
        }

        // Fires on every call, including live mode without a registration, so photo bindings
        // always re-read the current model.
        notifyPropertyChanged(BR.photoModel)
    }
    /**
     * Videos are only taken from a result in result mode; if the result has none, the previous
     * video response is kept.
     */
    private fun setPersonalVideos() {
        // only get participant videos in result state. They should be coming from result api.
        if (currentDisplayState == 2) {
            // Copy videos from participant result.
            val persResults = getParticipantResult()
            persResults?.video?.let {
                videoModelState.set(persResults.video)
            }
        }
    }

    // Fetches the results of the current participant from the api.
    private fun getParticipantResultFromApi(force: Boolean) {
            // With force set the lookup runs even when a result is already stored, which setPhotos
            // needs to fetch photos for a result it already holds.
            if (getParticipantResult() == null || force) {

                val callback = object : ApiCallback<GetPersonalResultsResponse>() {
                    override fun onSuccess(response: GetPersonalResultsResponse?) {

                        // Check if we have any results.
                        if (response == null || response.results.isEmpty()) {
                            // No results counts as a failure and sends the screen back to the live
                            // view; no property is notified here, so bindings see the change on
                            // their next refresh.
                            mApiHasFailedResults = true
                            currentDisplayState = 1
                            return
                        }

                        // Got results from api. Do something with them.
                        if (response.results.size > 1) {
                            // Example: results for races 10 and 20 while the current race is 20
                            // give the second one; if no race id matches, firstOrNull gives null
                            // and setParticipantResult ignores it.
                            setParticipantResult(response.results.firstOrNull { it.raceId == getCurrentRace()?.Id }) // There can be results for multiple races.
                        } else if (response.results.size == 1) {
                            setParticipantResult(response.results[0])
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        // A network or parse failure is flagged and logged, but the display mode
                        // is left unchanged, unlike the empty-response case.
                        mApiHasFailedResults = true
                        Timber.e(t)
                    }
                }

                // externalId is preferred as the lookup key, with bibtag as the fallback; with
                // neither, no request is sent and the callback never runs.
                val externalId = getRegistration()?.externalId
                if (!externalId.isNullOrEmpty()) {
                    val set = HashSet<String>()
                    set.add(externalId)
                    EventLiveServiceApi.getResultsByExternalId(EventApp.getApp().eventId!!, set, callback)

                } else if (!getRegistration()?.bibtag.isNullOrEmpty()) {
                    val set = HashSet<String>()
                    set.add(getRegistration()!!.bibtag!!)
                    EventLiveServiceApi.getResultsByBibTag(EventApp.getApp().eventId!!, set, callback)
                }
            }
    }

    /**
     * Visibility card behaviour.
     * this is where the information is checked and these methods decide what cards and stuff will be drawn on the screen.
     */
    // pre race menu.
    @Bindable("liveRacePosition")
    fun getShowCountdownCard(): Boolean {
        // Because getParticipantSummary defaults to WAITING_GUNSHOT, the countdown also shows when
        // there is no live position at all, as long as no result is stored.
        if (getParticipantResult() == null) {
            if (getParticipantSummary()?.state == ParticipantSummary.State.WAITING_GUNSHOT) {
                return true
            }
        }
        return false
    }

    // statistiekjeknie for participants that stopped/received a special status.
    @Bindable("participantSummary")
    fun getShowFinishTimeCard(): Boolean {
        // Only in the live view and only for single-sport races; for these five end states the
        // finish time card is shown in place of the running stats.
        if (currentDisplayState == 1) {
            if (!isMultiSport() && getParticipantSummary() != null &&
                    (getParticipantSummary()?.state == ParticipantSummary.State.FINISHED
                            || getParticipantSummary()?.state == ParticipantSummary.State.MIGHT_NOT_FINISH
                            || getParticipantSummary()?.state == ParticipantSummary.State.DID_NOT_START
                            || getParticipantSummary()?.state == ParticipantSummary.State.DISQUALIFIED
                            || getParticipantSummary()?.state == ParticipantSummary.State.DID_NOT_FINISH)) {
                return true
            }
        }
        return false
    }

    // running part statistiekjeknie
    @Bindable("participantSummary")
    fun getShowSingleSportStatsCard(): Boolean {
        // Shown in the live view for any state outside the five listed, for example while running
        // or DID_NOT_START.
        if (!isMultiSport() && currentDisplayState == 1) {
            if (!(getParticipantSummary()?.state == ParticipantSummary.State.WAITING_GUNSHOT ||
                            getParticipantSummary()?.state == ParticipantSummary.State.FINISHED ||
                            getParticipantSummary()?.state == ParticipantSummary.State.DISQUALIFIED ||
                            getParticipantSummary()?.state == ParticipantSummary.State.DID_NOT_FINISH ||
                            getParticipantSummary()?.state == ParticipantSummary.State.MIGHT_NOT_FINISH)) {
                // A Hidden response hides the stats even when setLiveRacePosition accepted it for
                // the bib's owner; only no response or Ok shows them.
                if (getLiveRacePosition()?.privacyResponse == null) return true
                else {
                    if (getLiveRacePosition()?.privacyResponse == PrivacyResponse.Ok) return true
                }
            }
        }
        return false
    }
    @Bindable("participantSummary")
    fun getShowMultiSportStatsCard(): Boolean {
        // Unlike the single-sport card this one stays visible after FINISHED and is hidden only
        // for the three listed states.
        if (isMultiSport() && currentDisplayState == 1) {
            if (!(getParticipantSummary()?.state == ParticipantSummary.State.DID_NOT_FINISH
                            || getParticipantSummary()?.state == ParticipantSummary.State.WAITING_GUNSHOT
                            || getParticipantSummary()?.state == ParticipantSummary.State.DISQUALIFIED)) {
                return true
            }
        }
        return false
    }

    // Results.
    @Bindable
    fun getShowResultsCard(): Boolean {
        // Depends on the display mode alone, so it is true exactly when a result has been set.
        return currentDisplayState == 2
    }

    // live ranking
    @Bindable("liveRacePosition")
    fun getShowLiveRankingCard(): Boolean {
       // The debug override wins; otherwise it needs an overall ranking, which is stricter than
       // getShouldDisplayLiveRanking, which only needs LiveRanking itself.
       return if (DebugSettings.getForceLiveRanking(EventApp.getApp())) {
            true
        } else {
            getLiveRacePosition()?.LiveRanking?.overall != null && ConfigManager.isLiveTrackingCurrentlyAvailable()
        }
    }

    // single sport splitjeknie
    @Bindable("liveRacePosition")
    fun getShowSingleSportSplitsCard(): Boolean {
        if (currentDisplayState == 1) {
            // In the live view the live splits must be non-empty, and the race must have started
            // and not ended in disqualification.
            if (!isMultiSport() && getLiveRacePosition()?.splits != null && getLiveRacePosition()?.splits!!.isNotEmpty()) {
                if (getLiveRacePosition()!!.position!!.state != ParticipantSummary.State.WAITING_GUNSHOT) {
                    if (getParticipantSummary()?.state != ParticipantSummary.State.DISQUALIFIED) {
                        return true
                    }
                }
            }
        } else { // In result screen.
            // In the result view result splits must exist, and a single split of 0 seconds is
            // treated as no splits; for example, one split with 0 is hidden, while one with 3600
            // or two splits of which one is 0 are shown.
            if (!isMultiSport() && getParticipantResult() != null && getParticipantResult()?.splits != null
                    && getParticipantResult()?.splits!!.isNotEmpty()
                    && !(getParticipantResult()?.splits?.size == 1 && getParticipantResult()?.splits?.get(0)?.timeInS == 0)) { // a single 0-second split is not shown.
                return true
            }
        }
        return false
    }

    // multi sport split jeknie running range splits.
    @Bindable("participantSummary")
    fun getShowMultiSportSplitsCard(): Boolean {
        // Live view, multi-sport, with at least one live split; the states that hide it are the
        // same as for the multi-sport stats card.
        if (currentDisplayState == 1 && isMultiSport() && getLiveRacePosition()?.splits != null && getLiveRacePosition()?.splits!!.isNotEmpty()) {
            if (!(getParticipantSummary()?.state == ParticipantSummary.State.DID_NOT_FINISH
                            || getParticipantSummary()?.state == ParticipantSummary.State.WAITING_GUNSHOT
                            || getParticipantSummary()?.state == ParticipantSummary.State.DISQUALIFIED)) {
                return true
            }
        }
        return false
    }


    @Bindable
    fun getShowMultiSportResultSplitsCard(): Boolean {

        // A missing validity counts as Ok; any other validity status hides the multi-sport result
        // splits whatever the mode.
        val isBlockedMultiSport = (getParticipantResult()?.validity ?: ParticipantResult.ValidityStatus.Ok) != ParticipantResult.ValidityStatus.Ok

        if (isBlockedMultiSport) {
            return false // multsport results have been blocked.
        }

        // Needs the result view, a multi-sport race and a result with both splits and legs; empty
        // lists still pass.
        if (currentDisplayState == 2 && isMultiSport() && getParticipantResult() != null) {
            if (getParticipantResult()?.splits != null && getParticipantResult()?.legs != null) {
                return true
            }
        }
        return false
    }

    // on map button
    @Bindable("participantSummary")
    fun getShowOnMapVisibility(): Boolean {
        // Hidden whenever isChineseApp is set; otherwise it is shown only in the live view while
        // the participant is on course and their privacy level is not Hidden.
        if (!EventApp.getApp().isChineseApp) {
            if (currentDisplayState == 1) {
                if (!(getParticipantSummary()?.state == ParticipantSummary.State.DID_NOT_FINISH ||
                                getParticipantSummary()?.state == ParticipantSummary.State.WAITING_GUNSHOT ||
                                getParticipantSummary()?.state == ParticipantSummary.State.FINISHED ||
                                getParticipantSummary()?.state == ParticipantSummary.State.DISQUALIFIED)) {
                    if (getRegistration()?.privacyLevel != PrivacyLevel.Hidden) {
                        return true
                    }
                }
            }
        }
        return false
    }


    /**
     * The number must map to a BibClaimStep, otherwise the !! throws before the listener is
     * called.
     */
    fun startBibClaimActivity(pageToStart: Int) {
        val bibClaimStep = BibClaimStep.fromInt(pageToStart)
        listener.startBibClaimActivity(bibClaimStep!!)
    }

    fun onPersonalVideoCardClick() {
        // Passes the video response currently held, which may be null when no result brought
        // videos.
        PersonalVideoActivity.newInstance(listener.getParticipantActivity(), getRegistration(), videoModelState.get())
    }

    @Bindable("liveRacePosition")
    fun getShowAppRatingCard(): Int {
        // Returns a View visibility constant rather than a Boolean, so the layout can bind it
        // directly to visibility.
        if (currentDisplayState != 1) { // if in results state we cannot show this.
            return View.GONE
        }

        // Once the app has been rated the card is never shown again, whatever the race state.
        if (AppRatingSettings.userHasRatedApp(EventApp.getApp().applicationContext)) {
            return View.GONE // User has already rated the app.
        }

        // If the person has DNF, of has got a different returncode. Please do not show those card.
        if ((getParticipantSummary()?.state == ParticipantSummary.State.DID_NOT_FINISH
                        || getParticipantSummary()?.state == ParticipantSummary.State.WAITING_GUNSHOT
                        || getParticipantSummary()?.state == ParticipantSummary.State.FINISHED
                        || getParticipantSummary()?.state == ParticipantSummary.State.DISQUALIFIED)) {
            return View.GONE
        }

        // Cannot show the card without splits.
        if (getLiveRacePosition()?.splits == null || getLiveRacePosition()?.splits?.isEmpty() == true) {
            return View.GONE
        }

        // Needs at least three splits, because with fewer the near-finish test below would pass
        // too early in the race.
        if (getLiveRacePosition()!!.splits.size < 3) {                // If there are less than 3 splits, the split check will not work.
            return View.GONE
        }

        // Let's check for last split and second to last split.
        val checkIteration = getLiveRacePosition()?.splits?.count { it.Passed }
        // Requires all splits but at most one to be passed; for example, with 5 splits, 4 passed
        // shows the card and 3 passed hides it.
        if (checkIteration!! < (getLiveRacePosition()?.splits?.size!! -1)) {
            return View.GONE // Someone has not passed the needed amount of splits.
        }

        val eft = getParticipantSummary()?.estimatedFinishTimeUtc // estimated finish time
        // The card is shown only while the estimated finish time is still in the future, so it
        // disappears once that time passes.
        return if (eft != null && eft.after(Date())) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Selfie
     */

    @Bindable("participantSummary")
    fun getShouldShowPersonalizedSelfieCard(): Boolean {
        val config = ConfigManager.getEventConfigurationModel().configuration
        // Shown only when the feature is enabled and the participant has finished.
        return if (config.featurePersonalizedSelfieEnabled) {
            return getParticipantSummary()?.state == ParticipantSummary.State.FINISHED
        } else {
            false
        }
    }

    @Bindable
    fun getPersonalizedSelfieHashtag(): String? {
        return ConfigManager.getEventConfigurationModel().configuration.personalizedSelfieHashtag
    }

    fun onPersonalizedSelfieCardClick() {
        listener.startSelfieActivity()
    }

    fun onPrivacyCardClick(view: View?) {
        AnalyticsWrapper.sendEvent("live_tracking_participant_privacy_card_click")
        listener.startBibClaimActivity(BibClaimStep.Privacy)
    }

    fun liveRankingCardClick(view: View?) {
        // The analytics event name is a string resource, so a null view sends a null name.
        val analyticsEvent = view?.context?.getString(R.string.live_ranking_card_click)
        AnalyticsWrapper.sendEvent(analyticsEvent)

        listener.startLiveRankingFragment(getRegistration(), getLiveRankingSummary())
    }

    fun unconnectBibCardClick(view: View?) {
        // The clicked view must itself be the UnconnectBibCard, otherwise nothing happens; with no
        // stored claim for this event nothing happens either.
        val card = view as? UnconnectBibCard ?: return

        val app = EventApp.getApp()
        val ctx = card.context
        val appMyBibClaim = BibClaimManager.getBibClaim(ctx, app.eventId)
        appMyBibClaim?.let {
            card.showProgress(true)
            EventApiClient.getTrackMeService().unconnectBib(appMyBibClaim.eventId, appMyBibClaim.externalId)
                    .enqueue(object : Callback<GenericModel> {
                        // Retrofit calls onResponse for any HTTP reply, error codes included, so
                        // the local claim is removed and notifications are set up again regardless
                        // of status.
                        override fun onResponse(call: Call<GenericModel>, response: Response<GenericModel>) {
                            card.showProgress(false)
                            BibClaimManager.removeBibClaim(card.context, appMyBibClaim.eventId, appMyBibClaim.externalId)

                            NotificationWrapper.getInstance().setupNotifications(true)

                            // userHasClaimedBib is notified so that claim-dependent views such as
                            // profile photo editing update at once.
                            notifyPropertyChanged(BR.userHasClaimedBib)
                        }

                        override fun onFailure(call: Call<GenericModel>, t: Throwable) {
                            // On a network failure the progress is hidden and the local claim is
                            // kept.
                            card.showProgress(false)
                            Timber.e(t)
                        }
                    })
        }
    }

    fun tryStartRace() {
        // With no current race, runData is left as it is and the workout activity still starts.
        val currentEventRaceSummary = currentRaceState.get()
        if (currentEventRaceSummary != null) {
            val app = EventApp.getApp()
            val runData = app.runData

            // The existing Inschrijving in runData is reused when present, otherwise a new one is
            // made; then the race name and distance are copied into it.
            val inschrijving = runData.inschrijving ?: Inschrijving()
            inschrijving.RaceName = currentEventRaceSummary.Name
            inschrijving.AfstandInMeters = currentEventRaceSummary.DistanceInM
            inschrijving.setDoel(1)
            runData.inschrijving = inschrijving
        }

        // Starts even without a current race, so the workout then uses whatever run data was
        // already there.
        listener.startWorkoutActivity()
    }

    fun setListener(listener: participantDetailFragmentListener) {
        this.listener = listener
    }

    fun reset() {
        // Registration is cleared first, while the old mode may still be 2; the photo and video
        // fields are cleared afterwards and the mode is reset last, so nothing from that call
        // remains.
        setRegistration(null)
        // This call has no effect because a null result is ignored; the next line does the actual
        // clearing.
        setParticipantResult(null)
        // The null passes both privacy checks and is stored, which notifies the position and
        // summary bindings.
        setLiveRacePosition(null)
        participantResultState.set(null)
        setCurrentRace(null)
        photoModelState.set(null)
        videoModelState.set(null)
        currentDisplayState = 1
    }

    /**
     * Screen actions the view model cannot perform itself: navigation, closing, sheets and the
     * activity used to start videos.
     */
    interface participantDetailFragmentListener {
        fun getParticipantActivity(): BaseActivity?
        fun startSelfieActivity()
        fun showProfilePhotoBottomsheet()
        fun startEliteDetailActivity(registration: Registration?)
        fun forceCloseDetailFragment()
        fun startBibClaimActivity(bibClaimStep: BibClaimStep)
        fun stopFollowing()
        fun startMapFragment()
        fun startWorkoutActivity()
        fun startLiveRankingFragment(registration: Registration?, liveRankingsSummary: LiveRankingsSummary?)
    }
}
