/*
 * Builds the race list state from a required selectedRaceId argument. The id is read from the
 * SavedStateHandle. Then listState, a one-value flow of the id and the repository's races are
 * combined into raceState, and a coroutine is started with the same id.
 */
package nu.veldezo.event_core.feature.race_list;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import repository.RaceRepository;

import racelist.RaceDefaults;

import base.BaseViewModel;

import racelist.RaceFlowFunction;
import racelist.SelectRaceCoroutine;

public final class RaceListViewModel extends BaseViewModel {
    public final RaceRepository raceRepository;
    public final MutableStateFlow listState;
    public final LiveData raceState;

    public RaceListViewModel(SavedStateHandle handle, RaceRepository raceRepository) {
        super();
        this.raceRepository = raceRepository;
        // A missing key and a stored null are rejected separately, and either one throws
        // IllegalArgumentException while the view model is being created.
        if (!handle.contains("selectedRaceId")) {
            throw new IllegalArgumentException("Required argument \"selectedRaceId\" is missing and does not have an android:defaultValue");
        }
        Long l = (Long) handle.get("selectedRaceId");
        if (l == null) {
            throw new IllegalArgumentException("Argument \"selectedRaceId\" of type long does not support null values");
        }
        long jLongValue = l.longValue();
        this.listState = StateFlowKt.MutableStateFlow(RaceDefaults.INITIAL);
        // combine emits nothing until all three flows have produced a value, and after that it
        // reruns RaceFlowFunction whenever any of them changes. The LiveData collects only while
        // it is observed.
        this.raceState = FlowLiveDataConversions.asLiveData(FlowKt.combine(
                this.listState,
                StateFlowKt.MutableStateFlow(Long.valueOf(jLongValue)),
                FlowLiveDataConversions.asFlow(raceRepository.getRaces()),
                new RaceFlowFunction(this, null)));
        // Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SelectRaceCoroutine(this, jLongValue, null));
    }
}
