package com.dornevik.eventapp.livetracking;

import android.os.Handler;
import android.text.TextUtils;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.CacheManager;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.EventLiveServiceApi;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.livetracking.events.NetworkMessageEvent;
import com.dornevik.eventapp.livetracking.events.StatusMessageEvent;
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse;
import com.dornevik.eventapp.livetracking.models.FollowRequest;
import com.dornevik.eventapp.livetracking.models.GetPositionResponse;
import com.dornevik.eventapp.livetracking.models.LiveRacePosition;
import com.dornevik.eventapp.livetracking.models.StatusMessageHolder;
import com.dornevik.eventapp.livetracking.privacy.PrivacyManager;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;
import com.dornevik.eventapp.livetracking.util.ApiUtil;
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil;
import com.dornevik.eventapp.livetracking.util.LiveTrackingSearchUtil;
import com.dornevik.eventapp.util.DateUtil;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.formatters.StringFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This is the LiveTrackingManager handler and list of positions data.
 */


public class LiveTrackingManager {

    /**
     * Handler that schedules the live position updater
     */
    private final Handler mHandler = new Handler();

    /**
     * Time of the last update received from the API.
     */
    private Date mLastUpdateReceivedFromApi;

    /**
     * This list will be filled with all participants who are being tracked
     */
    public List<Registration> mCurrentlyTrackingParticipants = new ArrayList<>();

    /**
     * Holds the status messages
     */
    public List<StatusMessageHolder> statusMessagesHolder = new ArrayList<>();

    /**
     * Package-private so LiveInterpolator can read the latest response and the loading flag.
     */
    GetPositionResponse mGetPositionResponse;
    boolean mUpdaterShouldRun = true;
    boolean isLoadingDataFromServer;

    /**
     * Static, so the 5 second throttle spans all instances. It starts at class load: loaded at t=0
     * and resumed at t=1, the first call waits for the t=16 tick.
     */
    private static DateTime lastApiCall = DateTime.now();

    /**
     * Runnable to poll the API for new live position updates.
     */
    private final Runnable mLivePositionUpdater = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the request and set again in its callbacks, so a new
            // request starts only after the previous one answers.
            if (mUpdaterShouldRun) {
                if (lastApiCall.plusSeconds(5).isBefore(DateTime.now())) {
                    mUpdaterShouldRun = false;
                    updateLivePositions(false);
                    lastApiCall = DateTime.now();
                }

                // Runs on every tick while the updater is allowed, including throttled ticks.
                tryShowBadConnectionView();
            }
            Timber.d("Reposting api updater, wait 15 seconds");

            // repost self
            mHandler.postDelayed(mLivePositionUpdater, 15 * 1000);
        }
    };

    /**
     * When the @LiveTrackingOverviewFragment is shown again, the livepositions will be updated
     */
    public void onResume() {
        // Saved participants are requested before polling restarts; their arrival forces a
        // separate update.
        loadSavedParticipants();
        mUpdaterShouldRun = true;

        LiveInterpolator.INSTANCE.start(this);

        // Removing first keeps repeated onResume calls from stacking several polling loops.
        mHandler.removeCallbacks(mLivePositionUpdater);
        mHandler.post(mLivePositionUpdater);

        if (mGetPositionResponse != null) {
            // Reposts the last response so screens have data before the next poll.
            EventBus.getDefault().post(mGetPositionResponse);
        }
    }

    /**
     * When the @LiveTrackingOverviewFragment is hidden, the list of currently tracked participants
     * is saved to shared prefs.
     */
    public void onPause() {
        if (mCurrentlyTrackingParticipants != null) {
            LiveTrackingSettings
                    .saveFollowingRegistrations((
                            EventApp.getApp().getApplicationContext()),
                            EventApp.getApp().getEventId(),
                            mCurrentlyTrackingParticipants);
        }
    }

    /**
     * When the @LiveTrackingOverviewFragment is stopped, the livepositions will not be updated
     * anymore and the interpolator is stopped.
     */
    public void onStop() {
        mUpdaterShouldRun = false;
        // Drops every pending message on this handler, including the queued updater.
        mHandler.removeCallbacksAndMessages(null);

        LiveInterpolator.INSTANCE.stop();
    }

    /**
     * This method will remove all the livetrackings that the user is following
     */
    public void resetFollowingRegistrations() {
        // Only the in-memory list is replaced; saved prefs change at the next onPause.
        mCurrentlyTrackingParticipants = new ArrayList<>();
    }

    /**
     * We need to load the saved participants and update the positions of them
     */
    private void loadSavedParticipants() {
        final EventApp app = EventApp.getApp();

        List<SaveableRegistration> savedRegistrations = LiveTrackingSettings.getFollowingRegistrations(app.getEventId());

        // Null means nothing saved; an empty list ends at the empty-ids check below.
        if (savedRegistrations == null) return;

        // make list with external ids of registrations
        List<String> externalIds = new ArrayList<>();

        for (SaveableRegistration reg : savedRegistrations) {
            // skip participants which are currently being tracked. this also filters exact duplicates from stored trackings to prevent
            // problems due old data still being saved.
            boolean isDuplicateTracking = false;

            // Matched by external id; tracked entries with a null external id never count as
            // duplicates.
            for (Registration trackingReg : mCurrentlyTrackingParticipants)
                if (trackingReg.getExternalId() != null && trackingReg.getExternalId().equals(reg.externalId))
                    isDuplicateTracking = true;

            if (isDuplicateTracking) continue;

            externalIds.add(reg.externalId);
        }

        // if no new (or added) items found, stop
        if (externalIds.isEmpty())
            return;

        EventLiveServiceApi.FindParticipantsByExternalId(EventApp.getApp().getEventId(), externalIds, new ApiCallback<FindParticipantsResponse>() {
            @Override
            public void onSuccess(FindParticipantsResponse response) {
                if (response == null) return;

                for (Registration reg : response.Registrations) {
                    if (reg != null)
                        FollowRequestUtil.INSTANCE.followParticipant(app.getApplicationContext(), reg, new FollowRequest(true), false);
                }

                EventBus.getDefault().post(response);

                // Forced, so restored participants get positions even after the live tracking end
                // time.
                updateLivePositions(true);
            }

            // Failures are dropped; the saved list is requested again on the next onResume.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * This method will post a @StatusMessageEvent with the new settings.
     *
     * @param statusMessage is the Status message
     */
    private void postStatusMessageToDisplay(String statusMessage) {
        StatusMessageEvent statusMessageEvent = new StatusMessageEvent(statusMessage);
        EventBus.getDefault().post(statusMessageEvent);
    }

    /**
     * Checks run in order: nothing tracked, native results, no network, no data yet, then data
     * age.
     */
    private void tryShowBadConnectionView() {
        // only check for slow network if we're actually tracking
        if (mCurrentlyTrackingParticipants == null || mCurrentlyTrackingParticipants.isEmpty())
            return;

        // for native tracking we don't want to show the view as this will
        // cut off the tracking screen
        if (ConfigManager.INSTANCE.getShowNativeAppResults())
            return;

        if (!CacheManager.isNetworkAvailable(EventApp.getApp().getBaseContext())) {
            NetworkMessageEvent networkMessageEvent = new NetworkMessageEvent(EventApp.getApp().getString(R.string.event_timing_live_tracking_no_network));
            EventBus.getDefault().post(networkMessageEvent);
            return;
        }

        // null check is needed for when the fragment is opened after being hidden
        // the dateDiffInMinutes call would throw a npe
        if (mLastUpdateReceivedFromApi == null) {
            return;
        }

        long dateDiffInMinutes = DateUtil.getDateDiffInMinutes(mLastUpdateReceivedFromApi, new Date());

        // Example: last data 4 minutes ago posts the slow-network text with 4 minutes; under 3
        // minutes an event with null text is posted.
        if (dateDiffInMinutes >= 3) { // warn user if no data has been loaded for a couple of minutes
            StringFormatter s = StringFormatter.from(EventApp.getApp().getString(R.string.event_timing_live_tracking_slow_network)).with("minutes", dateDiffInMinutes);

            NetworkMessageEvent networkMessageEvent = new NetworkMessageEvent(s.toString());
            EventBus.getDefault().post(networkMessageEvent);
        } else {
            NetworkMessageEvent networkMessageEvent = new NetworkMessageEvent(null);
            EventBus.getDefault().post(networkMessageEvent);
        }
    }

    /**
     * We want to request the livepositions from the server
     *
     * @param forceUpdate will be true when we want to force the livepositions update
     */
    public void updateLivePositions(final boolean forceUpdate) {
        final EventApp app = EventApp.getApp();

        Date currentTime = new Date();
        Date currentEventDate = ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getLiveTrackingAvailableTillUtc();

        final boolean stillRunning = currentTime.before(currentEventDate);

        // The flag is restored on every early return so the next tick can try again.
        if (mCurrentlyTrackingParticipants == null || mCurrentlyTrackingParticipants.isEmpty()) {
            mUpdaterShouldRun = true;
            return;
        }

        // After the end time, only forced updates reach the server.
        if (!stillRunning && !forceUpdate) {
            mUpdaterShouldRun = true;
            return;
        }

        Callback<GetPositionResponse> callback = new Callback<GetPositionResponse>() {

            @Override
            public void onResponse(Call<GetPositionResponse> call, Response<GetPositionResponse> response) {
                isLoadingDataFromServer = false;

                // save last loaded time
                mLastUpdateReceivedFromApi = new Date();

                // notify interpolator we've loaded new data
                LiveInterpolator.INSTANCE.setMLastDataUpdate(new Date());

                mUpdaterShouldRun = true;

                // Retrofit gives a null body for unsuccessful responses; the interpolator then
                // emits nothing until a good response.
                mGetPositionResponse = response.body();

                if (mGetPositionResponse != null) {
                    // Hidden participants are removed before the response is posted or
                    // interpolated.
                    PrivacyManager.INSTANCE.filterHiddenParticipants(mGetPositionResponse);

                    // if we are not updating realtime, notify list instantly after API response
                    if (forceUpdate) {
                        // Non-forced responses reach the UI only through interpolator ticks.
                        EventBus.getDefault().post(mGetPositionResponse);
                    }
                    if (mGetPositionResponse.status != null) {
                        postStatusMessageToDisplay(mGetPositionResponse.status);
                    }

                    handleNotFoundParticipants(mGetPositionResponse);
                }
            }

            @Override
            public void onFailure(Call<GetPositionResponse> call, Throwable t) {
                Timber.e(t);
                isLoadingDataFromServer = false;
                // The flag is restored so the next tick retries. The last-received time is not
                // updated, so the slow-network age keeps growing.
                mUpdaterShouldRun = true;
            }
        };

        EventApiClient.getLiveService().GetParticipantPositions(
                app.getEventId(),
                null,
                ApiUtil.getChipCodes(mCurrentlyTrackingParticipants)
        ).enqueue(callback);
    }

    /**
     * Handles positions which were not found, it tries to user search to fix them
     */
    private void handleNotFoundParticipants(final GetPositionResponse response) {
        if (response == null || response.LiveRacePositions == null || response.LiveRacePositions.isEmpty())
            return;

        for (LiveRacePosition pos : response.LiveRacePositions) {
            if (!pos.isParticipantFound) {
                Timber.d("Position with chipcode %s not found.", pos.chipCode);

                // try to find registration
                Registration matched = null;
                for (Registration r : mCurrentlyTrackingParticipants) {
                    if (r.getChipcode() != null && r.getChipcode().equals(pos.chipCode))
                        matched = r;
                }

                if (matched == null) {
                    Timber.d("Could not find registration for position with chipcode %s", pos.chipCode);
                    return;
                }

                final Registration tracked = matched;
                LiveTrackingSearchUtil.findParticipants("id:" + matched.getExternalId(), true, false, new ApiCallback<FindParticipantsResponse>() {
                    @Override
                    public void onSuccess(FindParticipantsResponse response) {
                        if (response == null) return;

                        for (Registration reg : response.Registrations) {
                            // Only the first differing chip code found triggers a forced refresh.
                            if (reg != null && reg.getChipcode() != null && !reg.getChipcode().equals(tracked.getChipcode())) {
                                // run updater
                                updateLivePositions(true);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }
        }
    }

    /**
     * Retrieve a position object for a certain race position
     *
     * @param registration     The registration for which we want the race positions
     * @param cancelableCallback The callback
     */
    public void getLivePosition(Registration registration, final ApiCallback<GetPositionResponse> cancelableCallback) {
        ApiCallback<GetPositionResponse> callback = new ApiCallback<GetPositionResponse>() {
            @Override
            public void onSuccess(GetPositionResponse response) {
                if (response.LiveRacePositions != null) {
                    for (LiveRacePosition liveRacePosition : response.LiveRacePositions) {
                        // Positions are appended to the shared response only when one is already
                        // loaded; the caller still gets this response either way.
                        if (mGetPositionResponse != null && mGetPositionResponse.LiveRacePositions != null)
                            mGetPositionResponse.LiveRacePositions.add(liveRacePosition);
                    }
                }

                cancelableCallback.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable t) {
                cancelableCallback.onFailure(t);
            }
        };

        EventApiClient.getLiveService().GetParticipantPositions(
                EventApp.getApp().getEventId(),
                null,
                ApiUtil.getChipCode(registration)
        ).enqueue(callback);
    }

    /**
     * Checks status of live tracking and returns true if liveTrackingAvailableFrom date is after UTC now
     */
    public boolean isBeforeLiveTracking() {
        Date currentTime = new Date();
        Date liveTrackingAvailableStart = ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getLiveTrackingAvailableFromUtc();

        // The check is strict, so at the exact start instant this is false.
        return currentTime.before(liveTrackingAvailableStart);
    }

    /**
     * Checks status of live tracking and returns true if liveTrackingAvailableTill date is before UTC now
     */
    public boolean isLiveTrackingExpired() {
        Date currentTime = new Date();
        Date liveTrackingAvailableEnd = ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getLiveTrackingAvailableTillUtc();

        // The check is strict, so at the exact end instant this is false.
        return currentTime.after(liveTrackingAvailableEnd);
    }

    /**
     * This method will check whether the livetracking is available now.
     *
     * @return true if the livetracking is available now
     */
    public boolean isLiveTrackingAvailableNow() {
        // Both bounds are exclusive: at exactly the start or end instant, tracking counts as
        // unavailable.
        return new Date().after(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getLiveTrackingAvailableFromUtc()) && new Date().before(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getLiveTrackingAvailableTillUtc());
    }

    /**
     * This method will check whether tht registration matches one the user is following.
     *
     * @param externalID is the externalID of the registration.
     * @return true if the current externalID is in the list of tracking participants. (mCurrentlyTrackingParticipants)
     */
    public boolean isBeingTracked(String externalID) {
        // A null id never matches, even against entries with a null external id.
        if (externalID == null) return false;

        for (Registration r : mCurrentlyTrackingParticipants)
            if (externalID.equals(r.getExternalId())) return true;

        return false;
    }

    /**
     * This method will check whether tht registration matches one the user is following.
     *
     * @param bibTag is the bibtag of the registration
     * @return true if the current bibTag is in the list of tracking participants. (mCurrentlyTrackingParticipants)
     */
    public boolean isBeingTrackedByBibTag(String bibTag) {
        if (bibTag == null) return false;

        for (Registration r : mCurrentlyTrackingParticipants)
            if (bibTag.equals(r.getBibtag())) return true;

        return false;
    }

    /**
     * Get registration by specific bibtag
     *
     * @param bibTag is the bibtag of the user that you're looking for
     * @return @Registration model
     */
    public Registration getRegistrationByBibTag(String bibTag) {
        // Entries without a chip code are skipped even when their bib tag matches.
        for (Registration r : mCurrentlyTrackingParticipants)
            if (!TextUtils.isEmpty(r.getChipcode()) && r.getBibtag().equals(bibTag)) return r;

        return null;
    }

    /**
     * Get registration by specific chipcode code
     *
     * @param chipcode is the chipcode of the user that you're looking for
     * @return @Registration model
     */
    public Registration getRegistrationByChipcode(String chipcode) {
        for (Registration registration : mCurrentlyTrackingParticipants) {
            // Entries with an empty chip code never match, so an empty argument returns null.
            if (StringUtil.isNotNullOrEmpty(registration.getChipcode()) && registration.getChipcode().equals(chipcode))
                return registration;
        }

        return null;
    }

    /**
     * Get registration by specific external id code
     *
     * @param externalId is the externalId of the user that you're looking for
     * @return @Registration model
     */
    public Registration getRegistrationByExternalId(String externalId) {
        for (Registration registration : mCurrentlyTrackingParticipants) {
            // Entries with an empty external id never match, so an empty argument returns null.
            if (StringUtil.isNotNullOrEmpty(registration.getExternalId()) && registration.getExternalId().equals(externalId))
                return registration;
        }

        return null;
    }

}
