/*
 * Declares Retrofit endpoints for event data: app setup, configuration, races, notifications,
 * news, Twitter updates, videos and photos. Paths have no leading slash, so Retrofit resolves them
 * against the base URL's path. @Headers attaches a Cache-Control header per method, using the
 * three constants or inline values. The Refresh methods reuse the same paths as their Get
 * counterparts but with different headers.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.EventAppSetupModel;
import com.dornevik.eventapp.api.models.EventMediaModel;
import com.dornevik.eventapp.api.models.EventNewsModel;
import com.dornevik.eventapp.config.models.EventConfigurationModel;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface EventInfoService {
    String EVENT_CACHE_TIMEOUT = "Cache-Control: 1800";
    String EVENT_CACHE_LONG_TIMEOUT = "Cache-Control: 28800";
    String EVENT_CACHE_NO_TIMEOUT = "Cache-Control: 0";

    @GET("event/AppSetup/{id}")
    Call<EventAppSetupModel> getEventAppSetupModel(@Path("id") int id);

    @GET("event/configuration/{eventId}")
    @Headers("Cache-Control: 900")
    Observable<EventConfigurationModel> getEventConfig(@Path("eventId") int eventId);

    @GET("event/races/{eventId}")
    @Headers("Cache-Control: 3600")
    Call<EventRacesModel> GetEventTracks(@Path("eventId") int eventId);

    @GET("event/notifications/{eventId}")
    Call<EventNewsModel> getEventNotifications(@Path("eventId") int eventId);

    @GET("event/newsupdates/{id}")
    @Headers(EVENT_CACHE_LONG_TIMEOUT)
    Call<EventNewsModel> GetEventNewsUpdates(@Path("id") int id);

    @GET("event/twitterupdates/{id}")
    @Headers(EVENT_CACHE_TIMEOUT)
    Call<EventNewsModel> GetEventTwitterUpdates(@Path("id") int id);

    @GET("event/videos/{id}")
    @Headers(EVENT_CACHE_LONG_TIMEOUT)
    Call<EventMediaModel> GetEventVideos(@Path("id") int id);

    @GET("event/photos/{id}")
    @Headers(EVENT_CACHE_LONG_TIMEOUT)
    Call<EventMediaModel> GetEventPhotos(@Path("id") int id);

    // skip the cache to get newest values from server.
    @GET("event/newsupdates/{id}")
    @Headers(EVENT_CACHE_NO_TIMEOUT)
    Call<EventNewsModel> RefreshEventNewsUpdates(@Path("id") int id);

    @GET("event/twitterupdates/{id}")
    Call<EventNewsModel> RefreshEventTwitterUpdates(@Path("id") int id);

    @GET("event/videos/{id}")
    @Headers(EVENT_CACHE_TIMEOUT)
    Call<EventMediaModel> RefreshEventVideos(@Path("id") int id);

    @GET("event/photos/{id}")
    @Headers(EVENT_CACHE_TIMEOUT)
    Call<EventMediaModel> RefreshEventPhotos(@Path("id") int id);
}
