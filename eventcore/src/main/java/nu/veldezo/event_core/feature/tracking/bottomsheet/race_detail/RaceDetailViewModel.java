/*
 * Holds the race detail screen's state. It requires a non-null raceId argument and combines a
 * local state flow with the repository's race for that id into one LiveData. For any id other than
 * -1 it also starts a load in the view model scope.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import base.BaseViewModel;

import racedetail.Mapper;

import androidx.lifecycle.FlowLiveDataConversions;

import repository.RaceRepository;

import racedetail.StateLambda;

import racedetail.RaceStates;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import racedetail.LoadRaceAction;

import intrinsics.KotlinIntrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RaceDetailViewModel extends BaseViewModel {
    public final RaceRepository raceRepository;
    public final LiveData state;
    /**
     * Local part of the screen state, starting from the default and merged with the race in state.
     */
    public final MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(RaceStates.DEFAULT);
    /** The last failed call (the base view model's state, which state hides here). */
    public final LiveData events = ((BaseViewModel) this).state;

    public RaceDetailViewModel(SavedStateHandle savedStateHandle, RaceRepository raceRepository) {
        KotlinIntrinsics.checkNotNullParameter("handle", savedStateHandle);
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        this.raceRepository = raceRepository;
        // Both checks throw in the constructor, so a missing or null raceId makes view model
        // creation fail.
        if (!savedStateHandle.contains("raceId")) {
            throw new IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue");
        }
        Long raceIdValue = (Long) savedStateHandle.get("raceId");
        if (raceIdValue == null) {
            throw new IllegalArgumentException("Argument \"raceId\" of type long does not support null values");
        }
        long longValue = raceIdValue.longValue();
        // The LiveData collects only while observed; the repository race is mapped before
        // StateLambda merges it with mutableState.
        this.state = FlowLiveDataConversions.asLiveData(FlowKt.combine(this.mutableState, new Mapper(FlowLiveDataConversions.asFlow(raceRepository.getRace(longValue)), 10), new StateLambda(this, null, 6)));
        Long valueOf = Long.valueOf(longValue);
        // An id of -1 becomes null, so no load is launched: raceId 42 launches LoadRaceAction with
        // 42, while -1 only observes getRace(-1).
        valueOf = valueOf.longValue() == -1 ? null : valueOf;
        if (valueOf != null) {
            valueOf.longValue();
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadRaceAction(this, longValue, null));
        }
    }
}
