package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.FollowStatusResponse;
import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.PostPositionRequest;
import com.dornevik.eventapp.api.models.results.GetOverallResultsResponse;
import com.dornevik.eventapp.api.models.results.GetPersonalResultsResponse;
import com.dornevik.eventapp.api.models.results.GetSearchResultsResponse;
import com.dornevik.eventapp.api.models.selfie.ParticipantSelfieOverlayResponse;
import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardDetailsResponse;
import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardListResponse;
import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardResponse;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsResponse;
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse;
import com.dornevik.eventapp.livetracking.models.FollowRequest;
import com.dornevik.eventapp.livetracking.models.GetPositionResponse;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse;
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EventLiveService {

    /**
     * Get the positions of several participants
     *
     * @param eventId         The ID of the event
     * @param participantsIds List of participant IDs (chipcodes)
     * @return Differential list of positions as time change is important.
     */
    @GET("position/{eventId}")
    Call<GetPositionResponse> GetParticipantPositions(@Path("eventId") int eventId, @Query("t") String sinceTimeStamp,
                                                      @Query("cc") String... participantsIds);

    /**
     * Get the positions of several participants
     *
     * @param eventId         The ID of the event
     * @param participantsIds List of participant IDs (chipcodes)
     * @return Differential list of positions as time change is important.
     */
    @GET("position/{eventId}")
    Observable<GetPositionResponse> GetParticipantPositionsObservable(@Path("eventId") int eventId, @Query("t") String sinceTimeStamp,
                                                                      @Query("cc") String... participantsIds);

    /**
     * Get the live ranking of a participant
     *
     * @param eventId The ID of the event
     * @param track_id The chipcode of the participant
     * @return The live rankings
     */
    @GET("position/{eventId}/{chipcode}/liveranking")
    Observable<LiveRankingsResponse> getLiveRankingResponse(@Path("eventId") int eventId, @Path("chipcode") String track_id);

    /**
     * Update the position of curent participant
     *
     * @param updateModel The position update
     */
    @POST("position/{eventId}")
    Call<Void> postLiveTrackingPositionUpdate(@Path("eventId") int eventId, @Body PostPositionRequest updateModel);

    /**
     * Follow Participant
     *
     * @param eventId    The ID of the event
     * @param externalId The externalId of the participant
     */
    @POST("participants/{eventId}/follow/{externalId}")
    Call<GenericModel> Follow(@Path("eventId") int eventId, @Path("externalId") String externalId, @Body FollowRequest followRequest);

    /**
     * Unfollow Participant
     *
     * @param eventId    The ID of the event
     * @param externalId The externalId of the participant
     */
    @POST("participants/{eventId}/unfollow/{externalId}")
    Call<GenericModel> Unfollow(@Path("eventId") int eventId, @Path("externalId") String externalId);

    /**
     * Get the participants follow status
     *
     * @param eventId    The ID of the event
     * @param externalId The externalId of the participant
     */
    @GET("event/{eventId}/registration/{externalId}/followstatus")
    Call<FollowStatusResponse> getFollowStatus(@Path("eventId") int eventId, @Path("externalId") String externalId);

    /**
     * Get the participants Photos
     *
     * @param eventId      The ID of the event
     * @param chipCode_Tag The externalId of the participant
     */
    @GET("event/{eventId}/registration/{externalId}/photos")
    Observable<ParticipantPhotoResponse> getLivePhotos(@Path("eventId") int eventId, @Path("externalId") String chipCode_Tag);

    /**
     * Post a participations privacy settings
     *
     * @param eventId    The ID of the event
     * @param externalId The externalId of the participant
     */
    @POST("event/{eventId}/registration/{externalId}/privacy")
    Observable<GenericModel> postPrivacy(@Path("eventId") int eventId, @Path("externalId") String externalId,
                                         @Body PrivacyRequest privacyRequest);

    /**
     * Delete a participants Profile Picture
     *
     * @param eventId    The ID of the event
     * @param externalId The externalId of the participant
     */
    @DELETE("event/{eventId}/registration/{externalId}/profilepicture")
    Observable<GenericModel> deleteProfilePicture(@Path("eventId") int eventId, @Path("externalId") String externalId);

    /**
     * Post a Profile Picture for the participant
     *
     * @param eventId        The ID of the event
     * @param externalId     The externalId of the participant
     * @param profilePicture the image file
     */
    @Multipart
    @POST("event/{eventId}/registration/{externalId}/profilepicture")
    Observable<GenericModel> uploadProfilePicture(@Path("eventId") int eventId, @Path("externalId") String externalId,
                                                  @Part MultipartBody.Part profilePicture);


    /**
     * Gets the leaderboard rankings for a timeline, ranked on the given custom ranking
     *
     * @param eventId   The ID of the event
     * @param timelineId The ID of the timeline
     * @param leaderboardId The ID of the leaderboard
     * @return the leaderboard rankings
     */
    @GET("leaderboard/merged/{eventId}/definition/{leaderboardId}/timeline/{timelineId}/ranks")
    Observable<GetLeaderboardDetailsResponse> getCustomRankingLeaderboard(@Path("eventId") int eventId, @Path("leaderboardId") long leaderboardId,
                                                                  @Path("timelineId") int timelineId, @Query("customRanking") String customRanking);

    /**
     * Gets a leaderboard of an event
     *
     * @param eventId   The ID of the event
     * @param eliteId The ID of the leaderboard
     */
    @GET("leaderboard/merged/{eventId}/definition/{leaderboardId}")
    Observable<GetLeaderboardResponse> getLeaderboard(@Path("eventId") int eventId, @Path("leaderboardId") long eliteId);

    /**
     * Gets the list of leaderboards for an event
     *
     * @param eventId   The ID of the event
     * @return the leaderboards
     */
    @GET("leaderboard/list/{eventId}")
    Observable<GetLeaderboardListResponse> getLeaderboardList(@Path("eventId") int eventId);

    /**
     * Enters a geofence.
     *
     * @param eventId The ID of the event
     * @param geofenceId The id of the geofence
     * @param geofenceType The role sent with the request
     * @return generic response that can have errorcode and message
     */
    @POST("geofence/{eventId}/enter/{geofenceId}")
    Observable<GenericModel> enterGeoFence(@Path("eventId") int eventId, @Path("geofenceId") String geofenceId, @Query("role") int geofenceType);

    /**
     * Get the personalized selfie overlays of a participant
     *
     * @param eventId The ID of the event
     * @param externalId The externalId of the participant
     */
    @GET("event/{eventId}/registration/{externalId}/selfiepersonalizedoverlay")
    Observable<ParticipantSelfieOverlayResponse> getPersonalizedSelfieOverlays(@Path("eventId") int eventId,
                                                                               @Path("externalId") String externalId);

    /**
     * Get results by chipcode from the results API
     *
     * @param eventId  The ID of the event
     * @param tag      chipcode/tag
     * @return Results for the event.
     */
    @GET("results/{eventId}/find/chipcodes")
    Call<GetSearchResultsResponse> getResultByChipcode(@Path("eventId") int eventId,
                                                       @Query("chipcodes") List<String> tag);

    /**
     * Get the overall results from the results API
     *
     * @param eventId  The ID of the event
     * @return Results for the event.
     */
    @GET("results/{eventId}/overall")
    Call<GetOverallResultsResponse> getResults(@Path("eventId") int eventId);

    /**
     * Get results from the results API.
     * External ID is used to determine which participants should be included in the response.
     *
     * @param eventId      The ID of the event
     * @param externalIds Set of external id's to return
     * @return Results for a given event.
     */
    @GET("results/{eventId}/find/externalIds")
    Call<GetPersonalResultsResponse> getResultsByExternalId(@Path("eventId") int eventId,
                                                     @Query("id") Set<String> externalIds);

    /**
     * Get results from the results API.
     * External ID is used to determine which participants should be included in the response.
     *
     * @param eventId      The ID of the event
     * @param externalIds Set of external id's to return
     * @return Results for a given event.
     */
    @GET("results/{eventId}/find/externalIds")
    Observable<GetPersonalResultsResponse> getResultsByExternalIdObservable(@Path("eventId") int eventId, @Query("id") Set<String> externalIds);

    /**
     * Get results from the results API.
     * Bib is used to determine which participants should be included in the response.
     *
     * @param eventId      The ID of the event
     * @param bintags Set of bibs to return
     * @return Results for a given event.
     */
    @GET("results/{eventId}/find/bibs")
    Call<GetPersonalResultsResponse> getResultsByBibTag(@Path("eventId") int eventId, @Query("bibs") Set<String> bintags);

    /**
     * Search the results API by name or bib.
     * Search is used to return one or more results to be shown
     *
     * @param eventId  The ID of the event
     * @param searchTerm      Search term
     * @return Results for the event.
     */
    @GET("results/{eventId}/search")
    Call<GetSearchResultsResponse> getResultsByNameOrBib(@Path("eventId") int eventId,
                                                         @Query("q") String searchTerm);

    /**
     * Search participants.
     * Search is used to return one or more results to be show.
     *
     * @param eventId  The ID of the event
     * @param searchTerm      Search term
     * @return Results for the event.
     */
    @GET("participants/{eventId}")
    Call<FindParticipantsResponse> FindParticipants(@Path("eventId") int eventId,
                                                    @Query("q") String searchTerm);

    /**
     * Search participants.
     *
     * @param eventId  The ID of the event
     * @param searchTerm      Search term
     * @return Results for the event.
     */
    @GET("participants/{eventId}")
    Observable<FindParticipantsResponse> FindParticipantsObservable(@Path("eventId") int eventId,
                                                                    @Query("q") String searchTerm);

    /**
     * Returns the participants with the given external IDs.
     *
     * @param eventId  The ID of the event
     * @param exernalIds Participant IDs to be returned.
     * @return Results for the event.
     */
    @GET("participants/{eventId}/get")
    Call<FindParticipantsResponse> FindParticipantsByExternalId(@Path("eventId") int eventId,
                                                                @Query("id") List<String> exernalIds);

    /**
     * Returns the participants that have a biography
     *
     * @param eventId  The ID of the event
     * @return Results for the event.
     */
    @GET("participants/{eventId}/withbio")
    Observable<FindParticipantsResponse> getEliteParticipants(@Path("eventId") int eventId);


    /**
     * Returns the current status of the event
     *
     * @param eventId  The ID of the event
     */
    @GET("event/{eventId}/status")
    Observable<GetPositionResponse> getEventStatus(@Path("eventId") int eventId);
}
