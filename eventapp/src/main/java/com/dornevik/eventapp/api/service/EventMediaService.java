/*
 * Retrofit endpoints for event selfies: one fetches an event's overlays and one uploads a selfie,
 * both with the event id in the URL path.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.selfie.EventMediaModel;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface EventMediaService {

    @GET("/event/selfieoverlays/{eventId}")
    @Headers("Cache-Control: 3600")
    Call<EventMediaModel> getSelfieOverlaysForEvent(@Path("eventId") int eventId);

    @Multipart
    @POST("/event/uploadselfie/{eventId}")
    Call<GenericModel> uploadSelfie(@Path("eventId") int eventId, @Part MultipartBody.Part imagePart,
                                    @Part MultipartBody.Part dataPart);
}
