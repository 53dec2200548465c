package nu.veldezo.event_core.feature.race_finish;

import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import base.BaseViewModel;

import extensions.LiveDataTransforms;

import intrinsics.KotlinIntrinsics;

import participants.ParticipantRepository;
import participants.ValueCallback;

import racefinish.RaceFinishAnalytics;

public final class RaceFinishViewModel extends BaseViewModel {

    public final ParticipantRepository participantsRepository;
    public final RaceFinishAnalytics analytics;
    public final y0_2 mutableState;
    public final x0_2 state;

    public RaceFinishViewModel(
            ParticipantRepository participantsRepository,
            RaceFinishAnalytics analytics
    ) {
        super();
        KotlinIntrinsics.checkParameter("participantsRepository", participantsRepository);
        this.participantsRepository = participantsRepository;
        this.analytics = analytics;
        mutableState = new y0_2();
        state = LiveDataTransforms.distinctUntilChanged(LiveDataTransforms.map(mutableState, new ValueCallback(28, this)));
    }
}
