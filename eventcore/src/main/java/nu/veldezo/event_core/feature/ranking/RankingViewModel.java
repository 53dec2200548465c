package nu.veldezo.event_core.feature.ranking;

import androidx.camera.core.e_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import extensions.LiveDataTransforms;

import helpers.KotlinHelpers;

import intrinsics.KotlinIntrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jobs.LaunchedJob;

import lambdas.IndexedFunction;

import listops.EmptyListConstant;
import listops.ListOps;

import livecombine.LiveDataCombiner;

import nu.veldezo.event_core.data.model.RankingPagedCollection;

import observers.FunctionObserver;

import rankingui.RaceLoadCoroutine;
import rankingui.RankingInitCoroutine;
import rankingui.RankingViewModelFunction;
import rankingui.SessionState;

import repository.RaceRepository;
import repository.RankingRepository;

public final class RankingViewModel extends BaseViewModel {

    public final RaceRepository raceRepository;
    public final RankingRepository rankingRepository;
    public final SessionState sessionState;

    public final MutableLiveData selectedRaceId;
    public final MediatorLiveData race;
    public final MediatorLiveData selectedRace;

    public final MutableLiveData pageRequest;
    public final MutableLiveData refreshTrigger;
    public final MediatorLiveData rankingsSource;
    public final MediatorLiveData pagingParams;

    public final MediatorLiveData rankingsPage;
    public final MediatorLiveData rankingsState;
    public final MediatorLiveData raceRankingState;

    public final MediatorLiveData rankings;
    public final MediatorLiveData visibleRankings;

    public final MutableLiveData filterSelection;
    public final MutableLiveData filterSelectionPublic;
    public final MediatorLiveData hasFilters;

    public final MediatorLiveData resultItems;
    public final MediatorLiveData resultItemsPublic;

    public final MutableLiveData isLoading;
    public final MediatorLiveData loading;

    public String sportType, gender, ageRange;
    public LaunchedJob rankingJob, refreshJob;

    public RankingViewModel(RaceRepository raceRepository, RankingRepository rankingRepository, SessionState sessionState) {
        super();
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        KotlinIntrinsics.checkNotNullParameter("rankingRepository", rankingRepository);
        this.raceRepository = raceRepository;
        this.rankingRepository = rankingRepository;

        this.sessionState = sessionState;

        this.selectedRaceId = new MutableLiveData();
        MediatorLiveData distinctRaceId = LiveDataTransforms.distinctUntilChanged(this.selectedRaceId);
        this.race = distinctRaceId;
        this.selectedRace = LiveDataTransforms.switchMap(distinctRaceId, new RankingViewModelFunction(this, 0));


        this.pageRequest = new MutableLiveData();
        this.refreshTrigger = new MutableLiveData();

        this.rankingsSource = LiveDataTransforms.switchMap(this.refreshTrigger, new RankingViewModelFunction(this, 1));
        this.pagingParams = LiveDataTransforms.map(LiveDataCombiner.combine(this.pageRequest, this.refreshTrigger), new IndexedFunction(13));
        this.rankingsPage = LiveDataTransforms.switchMap(this.refreshTrigger, new RankingViewModelFunction(this, 2));

        this.rankingsState = LiveDataTransforms.map(this.rankingsPage, new IndexedFunction(14));

        this.raceRankingState = LiveDataTransforms.map(LiveDataCombiner.combine(this.race, this.refreshTrigger), new IndexedFunction(15));

        MediatorLiveData rankingsMerge = new MediatorLiveData();
        RankingViewModelFunction rankingsMergeSource = new RankingViewModelFunction(this, 3);
        rankingsMerge.addSource(this.rankingsPage, new FunctionObserver(21, rankingsMergeSource));
        RankingViewModelFunction rankingsMergeSource1 = new RankingViewModelFunction(this, 4);
        rankingsMerge.addSource(this.rankingsSource, new FunctionObserver(21, rankingsMergeSource1));
        this.rankings = rankingsMerge;
        this.visibleRankings = rankingsMerge;

        this.filterSelection = new MutableLiveData();
        this.filterSelectionPublic = this.filterSelection;
        MediatorLiveData filterSource = LiveDataCombiner.combine(this.filterSelectionPublic, this.selectedRace);
        this.hasFilters = LiveDataTransforms.map(this.filterSelectionPublic, new IndexedFunction(16));

        MediatorLiveData resultItemsMerge = new MediatorLiveData();
        RankingViewModelFunction resultItemsSource = new RankingViewModelFunction(this, 5);
        resultItemsMerge.addSource(filterSource, new FunctionObserver(21, resultItemsSource));
        this.resultItems = resultItemsMerge;

        this.resultItemsPublic = this.resultItems;


        this.isLoading = new MutableLiveData(Boolean.FALSE);
        this.loading = androidx.camera.extensions.internal.sessionprocessor.d_2.b(this.isLoading);

        KotlinHelpers.launch(e_2.H(this), null, null, new RankingInitCoroutine(this, null), 3);
    }

    public final void mergeRankings(RankingPagedCollection profile, boolean persistRaceRanking, boolean reset) {
        EmptyListConstant emptyList = EmptyListConstant.INSTANCE;
        List list = profile != null && profile.items != null ? profile.items : emptyList;

        MediatorLiveData target = this.rankings;
        if (reset) {
            target.l(emptyList);
        }

        List listG = (List) target.getValue();
        List list2 = listG != null ? ListOps.toMutableList((Collection) listG) : new ArrayList();

        ArrayList list3 = new ArrayList();
        if (persistRaceRanking) {
            list3.addAll(list);
            list3.addAll(list2);
        } else {
            list3.addAll(list2);
            list3.addAll(list);
        }
        target.l(list3);
    }

    public final void selectRace(Long raceId) {
        if (!KotlinIntrinsics.areEqual(raceId, this.selectedRaceId.getValue())) {
            this.refreshTrigger.l(null);
        }
        this.selectedRaceId.l(raceId);
        if (raceId != null) {
            long raceIdLong = raceId.longValue();
            KotlinHelpers.launch(e_2.H(this), null, null, new RaceLoadCoroutine(this, raceIdLong, null), 3);
        }
    }


}
