/*
 * Exposes the race LiveData from RaceRepository and starts ProgramInitJob when the view model is
 * constructed, so the job runs once per view model instance and is cancelled when the view model
 * is cleared.
 */
package nu.veldezo.event_core.feature.program;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import base.BaseViewModel;

import repository.RaceRepository;

import programsheet.ProgramAnalytics;
import programsheet.ProgramInitJob;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProgramViewModel extends BaseViewModel {

    public final RaceRepository raceRepository;
    public final LiveData race;
    public final ProgramAnalytics analytics;

    public ProgramViewModel(RaceRepository raceRepository, ProgramAnalytics analytics) {
        super();
        Intrinsics.checkNotNullParameter(raceRepository, "raceRepository");
        this.raceRepository = raceRepository;
        this.analytics = analytics;
        race = raceRepository.getRaces();
        // DEFAULT start schedules the job at once on the view model scope, with no context
        // elements added.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgramInitJob(this, null));
    }
}
