/*
 * Offers static shortcuts that build a call on the activity service from RetrofitApiClient and
 * enqueue it with the given callback. Each one returns the already-enqueued Call, which can still
 * be cancelled but not enqueued again. The private constructor blocks instantiation.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.RetrofitApiClient;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.ActivitySaveModel;
import com.dornevik.eventapp.api.models.LiveModel;
import com.dornevik.eventapp.api.models.TijdOpslaanModel;

import retrofit2.Call;

public class ActivityServiceApi {

    private ActivityServiceApi() {
    }

    /**
     * Returns a raw Call, so callers lose the generic type. routeId travels as parcoursId, and a
     * null routeId leaves that parameter out.
     */
    public static Call LiveStart(Integer routeId, final ApiCallback<LiveModel> callback) {
        Call<LiveModel> call = RetrofitApiClient.getActivityService().LiveStart(routeId);
        call.enqueue(callback);

        return call;
    }

    public static Call LivePause(final ApiCallback<LiveModel> callback) {
        Call<LiveModel> call = RetrofitApiClient.getActivityService().LivePause();
        call.enqueue(callback);

        return call;
    }

    public static Call LiveStop(final ApiCallback<LiveModel> callback) {
        Call<LiveModel> call = RetrofitApiClient.getActivityService().LiveStop();
        call.enqueue(callback);

        return call;
    }

    public static Call LiveTrackLaden(final ApiCallback<LiveModel> callback) {
        Call<LiveModel> call = RetrofitApiClient.getActivityService().LiveTrackLaden();
        call.enqueue(callback);

        return call;
    }

    /**
     * The activity is sent as the request body, and the reply arrives only through callback.
     */
    public static Call TijdOpslaan(ActivitySaveModel activity, final ApiCallback<TijdOpslaanModel> callback) {
        Call<TijdOpslaanModel> call = RetrofitApiClient.getActivityService().TijdOpslaan(activity);
        call.enqueue(callback);

        return call;
    }
}
