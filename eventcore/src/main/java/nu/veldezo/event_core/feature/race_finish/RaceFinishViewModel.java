/*
 * Keeps the participant given by the fragment in mutableState. It exposes state, which maps that
 * participant through a ValueCallback bound to this ViewModel and drops consecutive equal results.
 * analytics is public so the fragment can send its view event.
 */
package nu.veldezo.event_core.feature.race_finish;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import livedata.LiveDataExtensions;

import intrinsics.KotlinIntrinsics;

import repository.ParticipantRepository;
import racefinish.ValueCallback;

import racefinish.RaceFinishAnalytics;

public final class RaceFinishViewModel extends BaseViewModel {

    public final ParticipantRepository participantsRepository;
    public final RaceFinishAnalytics analytics;
    /**
     * In the code shown, only the fragment's onCreate writes this.
     */
    public final MutableLiveData mutableState;
    public final MediatorLiveData state;

    public RaceFinishViewModel(
            ParticipantRepository participantsRepository,
            RaceFinishAnalytics analytics
    ) {
        super();
        KotlinIntrinsics.checkParameter("participantsRepository", participantsRepository);
        this.participantsRepository = participantsRepository;
        this.analytics = analytics;
        mutableState = new MutableLiveData();
        state = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.map(mutableState, new ValueCallback(28, this)));
    }
}
