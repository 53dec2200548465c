/*
 * Sends live position updates for a workout to the event server, at most once per 15 seconds of
 * running time. The first handleLocationUpdate computes a speed, from the last posted data point
 * when there is one. When enough time has passed it calls the second handleLocationUpdate, which
 * builds a request from the location, the RunData and user settings and posts it asynchronously.
 * The time and point of that post are then stored on RunData as the reference for the next call.
 * Failed posts are only logged.
 */
package com.dornevik.eventapp.workout.tracking;

import android.location.Location;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.models.PostPositionRequest;
import com.dornevik.eventapp.api.retry.RetryCallback;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.settings.UserSettings;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class LiveTrackManager {

    /**
     * Source of the RunData, read again on every location update.
     */
    private BaseApplication mApp;

    public LiveTrackManager(BaseApplication app) {
        mApp = app;
    }

    public void handleLocationUpdate(Location location, DataPoint activityDataPoint) {
        RunData runData = mApp.getRunData();
        // Until the first post, the speed RunData reports is used.
        double speed = runData.getSpeed();

        // update speed if we previously posted
        if (runData.previousLiveUpdatePoint != null){
            // Speed comes from the distance and time between the last posted point and the current
            // one, passed to RunData.calculateSpeed.
            float dist = runData.previousLiveUpdatePoint.afstandInMeters - activityDataPoint.afstandInMeters;
            float time = runData.previousLiveUpdatePoint.tijdInSecondes - activityDataPoint.tijdInSecondes;
            speed = RunData.calculateSpeed(dist, time);
        }

        // With the last post at 30 seconds of running time, the next one goes out at 45 seconds or
        // later. Time and point are recorded only after posting, so the next interval is measured
        // from this post.
        if (runData.getRunningTime() >= runData.previousLiveUpdateInSecondes + 15) {
            handleLocationUpdate(runData, location, speed);
            runData.previousLiveUpdateInSecondes = runData.getRunningTime();
            runData.previousLiveUpdatePoint = activityDataPoint;
        }
    }

    public void handleLocationUpdate(RunData runData, Location location, double speed) {
        PostPositionRequest ppr = new PostPositionRequest();

        // Without a location, the accuracy, altitude and position fields are left unset, but time,
        // distance and speed are still sent.
        if (location != null) {
            ppr.Acc = Math.round(location.getAccuracy());
            ppr.Alt = (int) Math.round(location.getAltitude());
            ppr.Lat = location.getLatitude();
            ppr.Lon = location.getLongitude();
        }

        //Timestamp of this update: start time plus running time
        long newTimeInMillis = runData.getStarttime().getTime() + (runData.getRunningTime() * 1000L);
        ppr.Date = new DateTime(newTimeInMillis, DateTimeZone.UTC).toDate();

        UserSettings sm = new UserSettings();
        ppr.Cad = runData.previousCadence;
        ppr.Device = sm.getDeviceGuid();
        ppr.Dist = runData.getDistance();
        ppr.Spd = speed;
        ppr.Time = runData.getRunningTime();
        ppr.User = sm.getUserGuid();

        // The registration id is looked up from the bib claim for the current event.
        ppr.RegId = BibClaimManager.INSTANCE.getParticipantExternalId(EventApp.getApp().getApplicationContext(), EventApp.getApp().getEventId());

        postLiveTrackingUpdate(EventApp.getApp().getEventId(), ppr);
    }

    private void postLiveTrackingUpdate(int eventId, PostPositionRequest ppr) {

        // enqueue runs the request asynchronously, so the caller returns before the post finishes,
        // and a successful response is ignored.
        Call<Void> call = EventApiClient.getLiveService().postLiveTrackingPositionUpdate(eventId, ppr);
        call.enqueue(new RetryCallback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailedAfterRetry(Throwable t) {
                Timber.e("Could not post live tracking update, even after retries.");
            }
        });
    }

}
