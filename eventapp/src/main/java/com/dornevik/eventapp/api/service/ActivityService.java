/*
 * Declares Retrofit endpoints for saving, updating and deleting activities, and for live tracking:
 * start, pause, stop, position updates and loading a live track. LiveUpdate returns an Observable,
 * while every other method returns a Call.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.ActivitySaveModel;
import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.LiveModel;
import com.dornevik.eventapp.api.models.TijdOpslaanModel;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActivityService
{
    /**
     * The version v=3 is fixed in the path here, whereas ActivityUpdate takes v from the caller.
     */
    @POST("/android/tijdopslaan?v=3")
    Call<TijdOpslaanModel> TijdOpslaan(@Body ActivitySaveModel model);

    /**
     * The Integer parameters are boxed, so passing null drops that query parameter; for example,
     * no feeling score is sent.
     */
    @POST("/android/activityUpdate")
    Call<TijdOpslaanModel> ActivityUpdate(@Query("tijdId") long id, @Query("v") String version, @Query("emi") Integer exertionMuscleMatrix, @Query("opmerkingen") String notes, @Query("uitrustingId") Integer uitrustingId, @Query("feeling") Integer feelingScore);

    @POST("/android/deleteActivity")
    Call<GenericModel> DeleteActivity(@Query("tijdId") long id);

    @GET("/json/livestart")
    Call<LiveModel> LiveStart(@Query("parcoursId") Integer parcoursId);

    @GET("/json/livestop")
    Call<LiveModel> LiveStop();

    @GET("/json/livepause")
    Call<LiveModel> LivePause();

    /**
     * Each fix is sent as query values: time in ms, distance in whole meters, speed in m/s,
     * position and accuracy; a null id is left out.
     */
    @GET("/json/live")
    Observable<LiveModel> LiveUpdate(@Query("time") long timeInMs, @Query("dist") int distanceInM, @Query("speed") double speedInMS, @Query("lat") double latitude, @Query("lon") double longitude, @Query("alt") double altitude, @Query("acc") int horizontalAccuracyInM, @Query("id") Integer wearableDeviceId, @Query("regid") String registrationId);

    @GET("/android/GetMijnLiveTrack")
    Call<LiveModel> LiveTrackLaden();
}
