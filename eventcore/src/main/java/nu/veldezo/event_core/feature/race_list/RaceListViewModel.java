package nu.veldezo.event_core.feature.race_list;

import androidx.camera.core.e_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.l_2;

import flows.FlowUtils;

import repositories.RaceRepository;

import defaults.RaceDefaults;

import stateflow.MutableStateFlow;
import stateflow.StateFlowKt;

import viewmodel.BaseViewModel;

import racelist.RaceFlowFunction;
import racelist.SelectRaceCoroutine;

import coroutines.CoroutineUtils;

public final class RaceListViewModel extends BaseViewModel {
    public final RaceRepository raceRepository;
    public final MutableStateFlow listState;
    public final l_2 raceState;

    public RaceListViewModel(SavedStateHandle handle, RaceRepository raceRepository) {
        super();
        this.raceRepository = raceRepository;
        if (!handle.a.containsKey("selectedRaceId")) {
            throw new IllegalArgumentException("Required argument \"selectedRaceId\" is missing and does not have an android:defaultValue");
        }
        Long l = (Long) handle.get("selectedRaceId");
        if (l == null) {
            throw new IllegalArgumentException("Argument \"selectedRaceId\" of type long does not support null values");
        }
        long jLongValue = l.longValue();
        this.listState = StateFlowKt.MutableStateFlow(RaceDefaults.INITIAL);
        this.raceState = FlowUtils.asLiveData(CoroutineUtils.combine(
                this.listState,
                StateFlowKt.MutableStateFlow(Long.valueOf(jLongValue)),
                FlowUtils.asStateFlow(raceRepository.getRaces()),
                new RaceFlowFunction(this, null)));
        CoroutineUtils.launch(
                e_2.H(this),
                null,
                null,
                new SelectRaceCoroutine(this, jLongValue, null),
                3);
    }
}
