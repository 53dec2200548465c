package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.livetracking.models.social.PostCommentModel;
import com.dornevik.eventapp.livetracking.models.social.PostLikeModel;
import com.dornevik.eventapp.livetracking.models.social.SocialResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EventLiveSocialService {
    /**
     * Get the social likes and comments for an external ID
     *
     * @param eventId     The ID of the event
     * @param externalId The externalId of the participant
     * @return List of likes and comments for given user.
     */
    @GET("social/{eventId}/registration/{externalId}")
    Observable<SocialResponse> getSocialData(@Path("eventId") int eventId, @Path("externalId") String externalId);

    /**
     * Report a comment as spam.
     *
     * @param eventId    ID of the event
     * @param externalId The externalId of the participant
     * @param commentId  ID of the comment to report as spam
     */
    @POST("social/{eventId}/registration/{externalId}/reportSpam")
    Observable<GenericModel> reportSpam(@Path("eventId") int eventId, @Path("externalId") String externalId,
                                        @Query("commentId") String commentId);

    /**
     * Add a comment to the resource
     *
     * @param eventId     The ID of the event
     * @param externalId The externalId of the participant
     * @param postCommentModel The request object
     */
    @POST("social/{eventId}/registration/{externalId}/comment")
    Observable<GenericModel> postComment(@Path("eventId") int eventId, @Path("externalId") String externalId,
                                         @Body PostCommentModel postCommentModel);

    /**
     * Add a like to the resource
     *
     * @param eventId     The ID of the event
     * @param externalId The externalId of the participant
     * @param postLikeModel The request object
     */
    @POST("social/{eventId}/registration/{externalId}/like")
    Observable<GenericModel> postLike(@Path("eventId") int eventId, @Path("externalId") String externalId,
                                      @Body PostLikeModel postLikeModel);

    /**
     * Delete own comment from resource
     *
     * @param eventId     The ID of the event
     * @param externalId The externalId of the participant
     * @param commentId The ID of the comment
     */
    @DELETE("social/{eventId}/registration/{externalId}/delete")
    Observable<GenericModel> deleteComment(@Path("eventId") int eventId, @Path("externalId") String externalId,
                                           @Query("commentId") String commentId);
}
