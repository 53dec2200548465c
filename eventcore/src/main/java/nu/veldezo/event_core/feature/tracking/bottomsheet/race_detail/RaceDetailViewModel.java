package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail;

import androidx.camera.core.e_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.SavedStateHandle;

import base.BaseViewModel;

import flowmapping.Mapper;

import flowutils.FlowExtensions;

import repositories.RaceRepository;

import statelambdas.StateLambda;

import racestates.RaceStates;

import flows.MutableStateHolder;
import flows.CombineFlow;
import flows.StateFlows;

import racedetail.LoadRaceAction;

import intrinsics.KotlinIntrinsics;

import coroutineutils.CoroutineUtils;

public final class RaceDetailViewModel extends BaseViewModel {
    public final RaceRepository raceRepository;
    public final l_2 state;
    public final MutableStateHolder mutableState = StateFlows.create(RaceStates.DEFAULT);

    public RaceDetailViewModel(SavedStateHandle savedStateHandle, RaceRepository raceRepository) {
        KotlinIntrinsics.checkNotNullParameter("handle", savedStateHandle);
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        this.raceRepository = raceRepository;
        if (!savedStateHandle.regular.containsKey("raceId")) {
            throw new IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue");
        }
        Long raceIdValue = (Long) savedStateHandle.get("raceId");
        if (raceIdValue == null) {
            throw new IllegalArgumentException("Argument \"raceId\" of type long does not support null values");
        }
        long longValue = raceIdValue.longValue();
        this.state = FlowExtensions.asLiveData(new CombineFlow(this.mutableState, new Mapper(FlowExtensions.normalize(raceRepository.getRace(longValue)), 10), new StateLambda(this, null, 6)));
        Long valueOf = Long.valueOf(longValue);
        valueOf = valueOf.longValue() == -1 ? null : valueOf;
        if (valueOf != null) {
            valueOf.longValue();
            CoroutineUtils.launch(e_2.H(this), null, null, new LoadRaceAction(this, longValue, null), 3);
        }
    }
}
