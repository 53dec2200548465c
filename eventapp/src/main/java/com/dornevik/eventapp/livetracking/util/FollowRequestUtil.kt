/*
 * Follows and unfollows live-tracking participants by updating the tracked list held by
 * liveTrackingManager, saving notification and following settings, telling the server and calling
 * subscribed listeners. followParticipant first resolves a registration without an externalId
 * through its bibtag, either to an already tracked entry or by starting a search and stopping. It
 * then replaces any entry with the same externalId, applies a limit of 25 and sends the follow
 * request with a stored PIN. unFollowParticipant changes the list, the settings and the server
 * only when the registration has an externalId.
 */
package com.dornevik.eventapp.livetracking.util

import android.content.Context
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.callbacks.EmptyCallback
import com.dornevik.eventapp.api.models.GenericModel
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.models.FollowRequest
import com.dornevik.eventapp.livetracking.privacy.PrivacySettings
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings
import com.dornevik.eventapp.notifications.NotificationSettingHelper
import com.dornevik.eventapp.notifications.NotificationWrapper
import com.dornevik.eventapp.ui.MmtDialogHelpers
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.formatters.StringFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

object FollowRequestUtil {

    /**
     * Listeners are called in subscription order; a listener subscribed twice is called twice
     * until it is unsubscribed twice.
     */
    private val listeners: MutableList<FollowRequestUtilInterface> = ArrayList()

    fun subscribe(listener: FollowRequestUtilInterface) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: FollowRequestUtilInterface) {
        listeners.remove(listener)
    }

    /**
     * Add athlete to followed athlete list
     * @param possibleRegistration Registration can be null when using bibtag
     */
    fun followParticipant(context: Context,
                          possibleRegistration: Registration?,
                          followRequest: FollowRequest,
                          notifyServer: Boolean = true) {

        var registration = possibleRegistration

        AnalyticsWrapper.sendEvent(EventApp.getApp().getString(R.string.analytics_button_press_live_tracking_search_add_athlete))
        if (registration == null || StringUtil.isNullOrEmpty(registration.externalId)) {
            Timber.w("Registration or Registration.ExternalId is null in method followParticipant!")
            // `bibtag?.isEmpty() != false` is true for a null or an empty bibtag, so only a
            // non-empty bibtag goes on.
            if (registration == null || registration.bibtag?.isEmpty() != false) {
                return
            }

            val currentParticipants = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
            val trackedParticipant = currentParticipants.firstOrNull { it.bibtag == registration!!.bibtag }
            // A bibtag that is not yet tracked starts a search and returns, so nothing is followed
            // on this call.
            if (trackedParticipant == null) {
                LiveTrackingSearchUtil.findParticipants(registration!!.bibtag, true)
                return
            }
            // The tracked entry is used from here on, so its externalId drives the lookup, the
            // settings and the server call below.
            registration = trackedParticipant
        }

        var currentParticipants = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
        val currentParticipant = currentParticipants.firstOrNull { it.externalId == registration!!.externalId }
        // Removing an existing entry before the size check lets a re-follow pass the limit: with
        // 25 tracked, re-following one drops the list to 24, passes the check, and adds the entry
        // back to reach 25.
        if (currentParticipant != null) {
            currentParticipants.remove(currentParticipant)
        }

        if (currentParticipants.size >= 25) {
            MmtDialogHelpers.showFoutMelding(context, null, StringFormatter.from(EventApp.getApp().getString(R.string.event_timing_live_tracking_max_25_participants_message)).with("maximum", "25").format())
            return
        }

        currentParticipants.add(registration!!)
        // This throws if SharePushNotification is null, after the registration has already been
        // added to the list.
        NotificationSettingHelper.saveNotificationState(registration.externalId, (followRequest.SharePushNotification)!!)

        if (notifyServer) {

            // The PIN is looked up only when the registration has an externalId.
            registration!!.externalId?.let {
                followRequest.Pin = PrivacySettings.getPin(context, it)
            }

            // Both callbacks ignore the result, so a failed request still leaves the participant
            // followed locally.
            EventApiClient.getLiveService().Follow(EventApp.getApp().eventId!!, registration.externalId, followRequest).enqueue(object : Callback<GenericModel> {
                override fun onResponse(call: Call<GenericModel>, response: Response<GenericModel>) = Unit

                override fun onFailure(call: Call<GenericModel>, t: Throwable) = Unit
            })
        }

        LiveTrackingSettings.startFollowing(registration)

        NotificationWrapper.getInstance().setupNotifications(true)

        // Listeners are called only after the list, the settings and the notification setup have
        // been updated.
        listeners.forEach { it.follow(registration) }
    }

    /**
     * Remove athlete from following list
     */
    fun unFollowParticipant(registration: Registration) {

        AnalyticsWrapper.sendEvent(EventApp.getApp().getString(R.string.analytics_button_press_live_tracking_unfollow))
        val liveTrackingManager = EventApp.getApp().liveTrackingManager
        // A match by either externalId or bibtag lets the unfollow go ahead.
        if (liveTrackingManager.isBeingTracked(registration.externalId) || liveTrackingManager.isBeingTrackedByBibTag(registration.bibtag)) {
            if (registration.externalId != null) {
                LiveTrackingSettings.stopFollowing(EventApp.getApp().eventId, registration.externalId)
                val participant = liveTrackingManager.mCurrentlyTrackingParticipants.firstOrNull { it.externalId == registration.externalId }
                if (participant != null) {
                    liveTrackingManager.mCurrentlyTrackingParticipants.remove(participant)
                }

                NotificationSettingHelper.saveNotificationState(registration.externalId, false)

                EventApiClient.getLiveService().Unfollow(EventApp.getApp().eventId, registration.externalId).enqueue(EmptyCallback())

                listeners.forEach { it.unfollowed(registration) }

            } else if (registration.bibtag != null) {
                Timber.i("Are we unfollowing a results participant? We don't have to let the server know.")
            }
        }
        // The notification setup runs again even when nothing was unfollowed.
        NotificationWrapper.getInstance().setupNotifications(true)
    }
}
