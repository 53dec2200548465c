/*
 * Wraps each event-information request of the service from EventApiClient.getEventInfoService() in
 * a static method that builds the Retrofit Call, starts it asynchronously with enqueue and hands
 * it back. Results reach the supplied ApiCallback, and the returned Call lets the caller cancel
 * the request. Every method follows the same three steps and differs only in the service method
 * and the model type it returns (tracks, news or media).
 */
package com.dornevik.eventapp.api;

import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.EventMediaModel;
import com.dornevik.eventapp.api.models.EventNewsModel;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;

import retrofit2.Call;

public class EventInfoServiceApi {

    /**
     * Blocks instantiation; every member is static.
     */
    private EventInfoServiceApi() {
        //no instance
    }

    /**
     * The returned Call has already been enqueued, so Retrofit rejects a second enqueue or execute
     * on it; use clone() to repeat the request or cancel() to drop it.
     */
    public static Call<EventRacesModel> GetEventTracks(int id, ApiCallback<EventRacesModel> callback) {
        Call<EventRacesModel> call = EventApiClient.getEventInfoService().GetEventTracks(id);
        call.enqueue(callback);
        return call;
    }

    public static Call<EventNewsModel> GetEventNewsUpdates(int id, ApiCallback<EventNewsModel> callback) {
        Call<EventNewsModel> call = EventApiClient.getEventInfoService().GetEventNewsUpdates(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * Get and Refresh variants call separate service methods but share the EventNewsModel response
     * type, so one callback type serves both.
     */
    public static Call<EventNewsModel> RefreshEventNewsUpdates(int id, ApiCallback<EventNewsModel> callback) {
        Call<EventNewsModel> call = EventApiClient.getEventInfoService().RefreshEventNewsUpdates(id);
        call.enqueue(callback);
        return call;
    }

    public static Call<EventNewsModel> GetEventTwitterUpdates(int id, ApiCallback<EventNewsModel> callback) {
        Call<EventNewsModel> call = EventApiClient.getEventInfoService().GetEventTwitterUpdates(id);
        call.enqueue(callback);
        return call;
    }

    public static Call<EventNewsModel> RefreshEventTwitterUpdates(int id, ApiCallback<EventNewsModel> callback) {
        Call<EventNewsModel> call = EventApiClient.getEventInfoService().RefreshEventTwitterUpdates(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * Photos and videos share EventMediaModel, so the same callback type can handle either list.
     */
    public static Call<EventMediaModel> GetEventPhotos(int id, ApiCallback<EventMediaModel> callback) {
        Call<EventMediaModel> call = EventApiClient.getEventInfoService().GetEventPhotos(id);
        call.enqueue(callback);
        return call;
    }

    public static Call<EventMediaModel> GetEventVideos(int id, ApiCallback<EventMediaModel> callback) {
        Call<EventMediaModel> call = EventApiClient.getEventInfoService().GetEventVideos(id);
        call.enqueue(callback);
        return call;
    }

    public static Call<EventMediaModel> RefreshEventPhotos(int id, ApiCallback<EventMediaModel> callback) {
        Call<EventMediaModel> call = EventApiClient.getEventInfoService().RefreshEventPhotos(id);
        call.enqueue(callback);
        return call;
    }

    public static Call<EventMediaModel> RefreshEventVideos(int id, ApiCallback<EventMediaModel> callback) {
        Call<EventMediaModel> call = EventApiClient.getEventInfoService().RefreshEventVideos(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * Same build, enqueue and return steps; the argument is passed to the service unchanged as the
     * event id.
     */
    public static Call<EventNewsModel> getEventNotifications(int eventId, ApiCallback<EventNewsModel> callback) {
        Call<EventNewsModel> call = EventApiClient.getEventInfoService().getEventNotifications(eventId);

        call.enqueue(callback);

        return call;
    }
}
