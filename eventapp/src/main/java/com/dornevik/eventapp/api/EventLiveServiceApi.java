/*
 * Static entry points for the live-tracking service from EventApiClient.getLiveService(): each
 * builds a Retrofit Call from its arguments, enqueues it so it runs asynchronously, and returns it
 * so the caller can cancel it. They cover participant lookup, result search by name or bib,
 * personal results by external id or bib tag, and follow status. The outcome arrives only through
 * the passed ApiCallback.
 */
package com.dornevik.eventapp.api;

import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.FollowStatusResponse;
import com.dornevik.eventapp.api.models.results.GetPersonalResultsResponse;
import com.dornevik.eventapp.api.models.results.GetSearchResultsResponse;
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse;

import java.util.List;
import java.util.Set;

import retrofit2.Call;

/**
 * Holds only static members and is used without creating an instance.
 */
public class EventLiveServiceApi {

    /**
     * The search string goes to the service as given; no trimming or empty check happens here.
     */
    public static Call<FindParticipantsResponse> FindParticipants(int eventID, String searchString, ApiCallback<FindParticipantsResponse> callback) {
        Call<FindParticipantsResponse> call = EventApiClient.getLiveService()
                .FindParticipants(eventID, searchString);
        call.enqueue(callback);

        return call;
    }

    public static Call<GetSearchResultsResponse> getResultsByNameOrBib(int eventID, String searchString,
                                                                       ApiCallback<GetSearchResultsResponse> callback) {
        Call<GetSearchResultsResponse> call = EventApiClient.getLiveService().getResultsByNameOrBib(eventID, searchString);

        call.enqueue(callback);

        return call;
    }

    /**
     * Taking a Set means duplicate ids are collapsed before the request is built; the set is
     * passed to the service unchanged.
     */
    public static Call<GetPersonalResultsResponse> getResultsByExternalId(int eventID, Set<String> externalIdList,
                                                                          ApiCallback<GetPersonalResultsResponse> callback) {
        Call<GetPersonalResultsResponse> call = EventApiClient.getLiveService()
                .getResultsByExternalId(eventID, externalIdList);

        call.enqueue(callback);

        return call;
    }

    public static Call<GetPersonalResultsResponse> getResultsByBibTag(int eventID, Set<String> bibTagList,
                                                                      ApiCallback<GetPersonalResultsResponse> callback) {
        Call<GetPersonalResultsResponse> call = EventApiClient.getLiveService()
                .getResultsByBibTag(eventID, bibTagList);

        call.enqueue(callback);

        return call;
    }

    /**
     * The transponder code is forwarded as-is together with the event id.
     */
    public static Call<FollowStatusResponse> getFollowStatus(int eventID, String transponderCode,
                                                             ApiCallback<FollowStatusResponse> callback) {
        Call<FollowStatusResponse> call = EventApiClient.getLiveService()
                .getFollowStatus(eventID, transponderCode);

        call.enqueue(callback);

        return call;
    }
    /**
     * Unlike getResultsByExternalId this takes a List, so duplicates and order are kept as the
     * caller supplied them.
     */
    public static Call<FindParticipantsResponse> FindParticipantsByExternalId(int eventID,
                                                                              List<String> externalIdList,
                                                                              ApiCallback<FindParticipantsResponse> callback) {
        Call<FindParticipantsResponse> call = EventApiClient.getLiveService().FindParticipantsByExternalId(eventID, externalIdList);

        call.enqueue(callback);

        return call;
    }
}
