package nu.veldezo.event_core.feature.program;

import androidx.camera.core.e_2;

import basemodel.BaseViewModel;

import repository.RaceRepository;

import racedata.RaceLiveData;

import programsheet.ProgramAnalytics;
import programsheet.ProgramInitJob;

import intrinsics.KotlinIntrinsics;

import coroutines.CoroutineUtils;

public final class ProgramViewModel extends BaseViewModel {

    public final RaceRepository raceRepository;
    public final RaceLiveData race;
    public final ProgramAnalytics analytics;

    public ProgramViewModel(RaceRepository raceRepository, ProgramAnalytics analytics) {
        super();
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        this.raceRepository = raceRepository;
        this.analytics = analytics;
        race = raceRepository.getRace();
        CoroutineUtils.launch(e_2.H(this), null, null, new ProgramInitJob(this, null), 3);
    }
}
