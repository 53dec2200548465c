/*
 * Registers the device with an Azure Notification Hub for its current FCM token, together with
 * tags that describe the user. The tags cover locale, user, device, events and roles, bib claims
 * and followed live-tracking participants. register obtains the token asynchronously and runs
 * registerWithToken on a new thread. registerWithToken compares the token and registration id
 * saved in Prefs to decide whether to register for the first time, re-register or do nothing.
 * createTagList builds the tags from ConfigManager and the app settings, and
 * addLiveTrackingParticipants appends the participant tags. Hub name and key come from the parent
 * configuration for multi-event apps, and from the event configuration otherwise.
 */
package com.dornevik.eventapp.notifications;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.Registration;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings;
import com.dornevik.eventapp.config.locale.LocaleManager;
import com.dornevik.eventapp.config.models.AppConfigModel;
import com.dornevik.eventapp.config.models.EventConfigurationModel;
import com.dornevik.eventapp.config.models.EventTileViewType;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.models.BibClaim;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;
import com.dornevik.eventapp.series.SeriesAppSettingsHelper;
import com.dornevik.eventapp.series.VisitedEvents;
import com.dornevik.eventapp.settings.Prefs;
import com.dornevik.eventapp.settings.UserSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class NotificationRegistrationManager {

    /**
     * Prefs key holding the hub registration id; its absence means no registration has been stored
     * yet.
     */
    public static final String REGISTRATION_ID = "registrationID";
    private static final String FCM_TOKEN = "FCMtoken";

    /**
     * Passing true forces a re-registration with fresh tags even when the token has not changed.
     * Any exception from registration is only logged.
     */
    public void register(final boolean calledOnAppStartup) {

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> {
            String newFcmToken = result.getToken();
            // Task success listeners run on the main thread by default, and hub.register is a
            // blocking network call, so the work moves to a new thread.
            new Thread(() -> {
                try {
                    registerWithToken(newFcmToken, calledOnAppStartup);
                } catch (Exception e) {
                    //Just log this exception
                    try {
                        Timber.e(e);
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }
            }).start();
        });
    }

    /**
     * Example for a logged-in user in a single-event app with id 42 and no saved tile type:
     * "lcid:<LCID>", "user:<lowercased guid>", "device:<guid>", "event:42", "role:42:<Spectator
     * string>", followed by any race, wave and participant tags.
     */
    private String[] createTagList() {

        String lcid = LocaleManager.getLCID();
        List<String> tagList = new ArrayList<>();

        tagList.add(String.format("lcid:%s", lcid));

        UserSettings userSettings = new UserSettings();

        if (userSettings.isLoggedIn()) {
            // Only the user guid is lowercased; the device guid is added as stored.
            tagList.add("user:" + userSettings.getUserGuid().toLowerCase());
        }

        tagList.add("device:" + userSettings.getDeviceGuid());
        // Multi-event apps tag the parent event and every visited event that has an id, each with
        // its role. Single-event apps tag only the app's own event.
        if (ConfigManager.INSTANCE.getParentModel().getConfiguration().getIsMultiEventApp()) {
            tagList.add("event:" + ConfigManager.INSTANCE.getParentModel().getConfiguration().getId());
            //For multievent roles
            List<VisitedEvents> visitedEvents =
                    SeriesAppSettingsHelper.INSTANCE.getVisitedEvents(EventApp.getApp().getApplicationContext());
            if (!visitedEvents.isEmpty()) {
                for (VisitedEvents visitedEvent : visitedEvents) {
                    if (visitedEvent.getEventId() == null) {
                        continue;
                    }
                    tagList.add("event:" + visitedEvent.getEventId());
                    EventTileViewType type = AppViewTypeSettings.INSTANCE.
                            getEventTileViewTypeForEvent(visitedEvent.getEventId());
                    // When no tile view type is saved for an event, the role tag falls back to
                    // Spectator.
                    if (type != null) {
                        tagList.add(String.format("role:%s:%s",
                                visitedEvent.getEventId(), type.toNotificationOrAnalyticsString()));
                    } else {
                        tagList.add(String.format("role:%s:%s",
                                visitedEvent.getEventId(),
                                EventTileViewType.Spectator.toNotificationOrAnalyticsString()));
                    }
                }

            }
        } else {
            tagList.add("event:" + EventApp.getApp().getEventId());

            EventTileViewType type = AppViewTypeSettings.INSTANCE.
                    getEventTileViewTypeForEvent(EventApp.getApp().getEventId());
            if (type != null) {
                tagList.add(String.format("role:%s:%s",
                        EventApp.getApp().getEventId(),
                        type.toNotificationOrAnalyticsString()));
            } else {
                tagList.add(String.format("role:%s:%s",
                        EventApp.getApp().getEventId(),
                        EventTileViewType.Spectator.toNotificationOrAnalyticsString()));
            }
        }

        // Collects the parent event's bib claim and, in multi-event apps, the claim of each
        // sub-event. Every claim adds one race tag and one wave tag.
        List<BibClaim> bibClaims = new ArrayList<BibClaim>();
        BibClaim bibClaim = BibClaimManager.INSTANCE.getBibClaim(
                EventApp.getApp().getApplicationContext(),
                ConfigManager.INSTANCE.getParentModel().getConfiguration().getId());
        if (bibClaim != null) {
            bibClaims.add(bibClaim);
        }

        if (ConfigManager.INSTANCE.getParentModel().getConfiguration().getIsMultiEventApp()) {
            for (EventConfigurationModel eventConfig : ConfigManager.INSTANCE.getParentModel().getSubEvents()) {
                BibClaim claim = BibClaimManager.INSTANCE.getBibClaim(
                        EventApp.getApp().getApplicationContext(),
                        eventConfig.getConfiguration().getId());
                if (claim != null) {
                    bibClaims.add(claim);
                }
            }
        }

        if (!bibClaims.isEmpty()) {
            for (BibClaim claim : bibClaims) {
                tagList.add("race:" + claim.raceId);
                tagList.add("wave:" + claim.waveId);
            }
        }

        this.addLiveTrackingParticipants(tagList);

        return tagList.toArray(new String[] { });
    }

    /**
     * Add saved LiveTracking participants to Registration Tags
     */
    private void addLiveTrackingParticipants(List<String> tagList) {
        // Starts from the parent's followed registrations and, in multi-event apps, appends those
        // of sub-events from getLivetrackingEvents.
        List<SaveableRegistration> followingSavedRegistrations =
                LiveTrackingSettings.getFollowingRegistrations(ConfigManager.
                        INSTANCE.getParentModel().getConfiguration().getId());

        if (ConfigManager.INSTANCE.getParentModel().getConfiguration().getIsMultiEventApp()) {
            List<EventConfigurationModel> eventList = getLivetrackingEvents();
            for (EventConfigurationModel model : eventList) {
                followingSavedRegistrations.addAll(LiveTrackingSettings.getFollowingRegistrations(
                        model.getConfiguration().getId()));
            }
        }

        // Only registrations whose per-participant switch is on are tagged, and the switch
        // defaults to off. A null pin still leaves the trailing colon, e.g. "participant:7:abc:"
        // versus "participant:7:abc:1234".
        for (SaveableRegistration registration : followingSavedRegistrations) {
            boolean isNotificationEnabled = NotificationSettingHelper.notificationsEnabled(registration.externalId);
            if (isNotificationEnabled) {
                if (registration.pin != null) {
                    tagList.add(String.format("participant:%s:%s:%s", registration.eventId, registration.externalId, registration.pin));
                } else {
                    tagList.add(String.format("participant:%s:%s:", registration.eventId, registration.externalId));
                }
            }
        }
    }

    /**
     * Sorts the sub-events by event date and keeps those whose date plus three days is not yet in
     * the past.
     */
    private List<EventConfigurationModel> getLivetrackingEvents() {
        List<EventConfigurationModel> sortedList = ConfigManager.INSTANCE.getParentModel().getSubEvents();
        Collections.sort(sortedList, (first, second) -> first.getConfiguration().getEventDateUtc().before(second.getConfiguration().getEventDateUtc()) ? 1 : 0);

        List<EventConfigurationModel> result = new ArrayList<>();
        for (EventConfigurationModel model : sortedList) {
            DateTime endDate = new DateTime(model.getConfiguration().getEventDateUtc());
            endDate = endDate.plusDays(3);
            // For example, an event dated four days ago is dropped, while one dated two days ago
            // is kept.
            if (endDate.isBefore(DateTime.now())) {
                continue;
            }
            result.add(model);
        }
        return result;
    }

    //NOTE: This will NOT be called on the main thread
    private void registerWithToken(String newFcmToken, boolean calledOnAppStartup)
            throws Exception {

        // The saved registration id and token decide which of the three branches below runs.
        String oldRegistrationId = Prefs.getString(REGISTRATION_ID);
        String oldFcmToken = Prefs.getString(FCM_TOKEN);
        AppConfigModel config = null;
        if (ConfigManager.INSTANCE.getParentModel().getConfiguration().getIsMultiEventApp()) {
            config = ConfigManager.INSTANCE.getParentModel().getConfiguration();
        } else {
            config = ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration();
        }
        Timber.d("FCM Registration Token: %s", newFcmToken);

        String message = null;

        // With no saved registration, the device always registers, whatever calledOnAppStartup is,
        // and both values are saved.
        if (oldRegistrationId == null) {

            NotificationHub hub = new NotificationHub(config.getNotificationHubName(),
                    config.getNotificationHubKey(), EventApp.getApp().getApplicationContext());

            String[] tags = createTagList();

            Timber.d("Attempting a new registration with hub using FCM token : %s", newFcmToken);
            Timber.d("With tags : %s", Arrays.toString(tags));
            Registration newReg = hub.register(newFcmToken, tags);

            Timber.d("New hub Registration successfully - RegId : %s", newReg.getRegistrationId());

            Prefs.putString(REGISTRATION_ID, newReg.getRegistrationId());
            Prefs.putString(FCM_TOKEN, newFcmToken);

        } else if (calledOnAppStartup || !oldFcmToken.equals(newFcmToken)) {

            // This branch runs on startup or when the token has changed. It re-registers with
            // freshly built tags, so changes such as logging in or following someone only reach
            // the hub through a call that gets here.
            NotificationHub hub = new NotificationHub(config.getNotificationHubName(),
                    config.getNotificationHubKey(), EventApp.getApp().getApplicationContext());

            String[] tags = createTagList();

            Timber.d("Hub registration refreshing with token : %s", newFcmToken);
            Timber.d("With tags : %s", Arrays.toString(tags));
            Registration newReg = hub.register(newFcmToken, tags);

            message = newReg.getRegistrationId();

            message = "Hub refreshed successfully - RegId : " + message;
            Timber.d(message);

            Prefs.putString(REGISTRATION_ID, newReg.getRegistrationId());
            Prefs.putString(FCM_TOKEN, newFcmToken);
        } else {
            // Here no hub call is made, so tags stay as they were at the last registration.
            message = "Not refreshing notification registration at this point - RegId : " + oldRegistrationId;
        }

        Timber.d(message);
    }
}
