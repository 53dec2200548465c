/*
 * Looks up participants of the current event by search name through the live service API and
 * reports the outcome on the default EventBus. On success, each non-null registration can be
 * followed, with doUpdate passed to the follow request, before the response is posted. Failures
 * are posted as a LiveErrorEvent. The four-argument overload runs the same flow and then also
 * hands the result to a caller-supplied callback.
 */
package com.dornevik.eventapp.livetracking.util;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.EventLiveServiceApi;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.events.LiveErrorEvent;
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse;
import com.dornevik.eventapp.livetracking.models.FollowRequest;

import org.greenrobot.eventbus.EventBus;

public class LiveTrackingSearchUtil {

    public static void findParticipants(String searchName, boolean startFollowing) {
        // Always passes doUpdate as true.
        findParticipants(searchName, startFollowing, true);
    }

	private static void findParticipants(String searchName, final boolean startFollowing, final boolean doUpdate) {
		ApiCallback<FindParticipantsResponse> findParticipantsCallback = new ApiCallback<FindParticipantsResponse>() {
			@Override
			public void onSuccess(FindParticipantsResponse response) {
				// A null response ends the search silently, with no event posted.
				if (response == null) {
					return;
				}

				// An empty result is still posted so listeners see that nothing matched, and
				// nothing is followed.
				if (response.Registrations.isEmpty()) {
					EventBus.getDefault().post(response);
					return;
				}

				for (Registration registration : response.Registrations) {
					//Start following of each result
					if (registration != null && startFollowing) {
						// Each match gets its own new FollowRequest(true).
						FollowRequestUtil.INSTANCE.followParticipant(EventApp.getApp().getApplicationContext(), registration, new FollowRequest(true), doUpdate);
					}
				}

				//Post an event
				EventBus.getDefault().post(response);
			}

			@Override
			public void onFailure(Throwable t) {
				// Failures reach listeners only as a bus event.
				EventBus.getDefault().post(new LiveErrorEvent(1, t));
			}
		};

		EventLiveServiceApi.FindParticipants(EventApp.getApp().getEventId(), searchName, findParticipantsCallback);
	}

	/**
	 * func is called on every success and failure path, so it must not be null.
	 */
	public static void findParticipants(String searchName, final boolean startFollowing, final boolean doUpdate, final ApiCallback<FindParticipantsResponse> func) {
		final EventApp hostActivity = EventApp.getApp();
		ApiCallback<FindParticipantsResponse> findParticipantsCallback = new ApiCallback<FindParticipantsResponse>() {
			@Override
			public void onSuccess(FindParticipantsResponse response) {
				if (response == null) {
					// Unlike the other overload, a null response is passed on to func but not
					// posted.
					func.onSuccess(response);
					return;
				}

				if (response.Registrations.isEmpty()) {
					EventBus.getDefault().post(response);
					func.onSuccess(response);
					return;
				}

				for (Registration registration : response.Registrations) {
					//Start following of each result
					if (registration != null && startFollowing) {
						FollowRequestUtil.INSTANCE.followParticipant(hostActivity.getApplicationContext(), registration, new FollowRequest(true), doUpdate);
					}
				}

				//Post an event
				EventBus.getDefault().post(response);

				func.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new LiveErrorEvent(1, t));
				// The bus event is posted before func runs, as on the success paths.
				func.onFailure(t);
			}
		};

		EventLiveServiceApi.FindParticipants(EventApp.getApp().getEventId(), searchName, findParticipantsCallback);
	}
}
