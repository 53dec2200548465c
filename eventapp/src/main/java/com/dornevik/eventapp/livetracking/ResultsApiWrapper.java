/*
 * Fetches current results for every participant being followed in the current event and hands them
 * to a listener. Saved followed registrations and the live tracking manager's currently tracked
 * participants are merged into one set of external ids. That set is sent in a single request, and
 * the response or error is delivered to the listener on the Android main thread.
 */
package com.dornevik.eventapp.livetracking;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.GetPersonalResultsResponse;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class ResultsApiWrapper {

    public interface ResultsManagerListener {
        void handleResultsData(List<ParticipantResult> r);

        void handleError(Throwable t);
    }

    /**
     * The listener may be null; the request is still made but nothing is notified.
     */
    public static void getLiveTrackingParticipantsResults(final ResultsManagerListener listener) {
        List<SaveableRegistration> savedRegistrations = LiveTrackingSettings.getFollowingRegistrations(EventApp.getApp().getEventId());

        // With no saved list the method returns silently, so the listener gets neither data nor an
        // error.
        if (savedRegistrations == null) return;

        // make list with external ids of registrations
        Set<String> externalIds = new HashSet<>();

        // The set drops duplicates: saved {A, B} plus tracked {B, C} gives the request {A, B, C}.
        for (SaveableRegistration reg : savedRegistrations) {
            externalIds.add(reg.externalId);
        }

        for (Registration reg : EventApp.getApp().getLiveTrackingManager().mCurrentlyTrackingParticipants) {
            externalIds.add(reg.getExternalId());
        }

        // No ids means no request and no callback.
        if (externalIds.isEmpty()) return;

        Observable<GetPersonalResultsResponse> resultsResponseObservable = EventApiClient.getLiveService().getResultsByExternalIdObservable(EventApp.getApp().getEventId(), externalIds);

        // The network call runs on the io scheduler, and observeOn moves the callbacks to the main
        // thread, so listeners may touch views.
        resultsResponseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetPersonalResultsResponse>() {
            // The Disposable is not kept, so this request cannot be cancelled from here.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GetPersonalResultsResponse r) {
                if (listener != null)
                    listener.handleResultsData(r.getResults());
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged even when there is no listener to pass it to.
                Timber.e(e);

                if (listener != null)
                    listener.handleError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
