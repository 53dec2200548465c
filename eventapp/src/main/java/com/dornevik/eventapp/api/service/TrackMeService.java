/*
 * Retrofit endpoints that link a race bib to the user for an event, unlink it by external id, and
 * check whether linking is possible.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.BibConnectModel;
import com.dornevik.eventapp.api.models.CanConnectBibModel;
import com.dornevik.eventapp.api.models.GenericModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TrackMeService {

    /**
     * All values go in the query string with no body; any null argument, such as
     * isGpsTrackingApproved, is left out of the URL.
     */
    @POST("/event/connectbib/{eventId}")
    Call<BibConnectModel> connectBib(@Path("eventId") int eventId, @Query("bib") String bib,
                                     @Query("birthdate") String birthdate, @Query("isGpsTrackingApproved") Boolean isGpsTrackingApproved,
                                     @Query("email") String email);

    @POST("/event/unconnectbib/{eventId}")
    Call<GenericModel> unconnectBib(@Path("eventId") int eventId, @Query("externalId") String externalId);

    @GET("/event/canconnectbib/{eventId}")
    Call<CanConnectBibModel> canConnectBib(@Path("eventId") int eventId);
}
