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

import jobs.CancellableJob;
import jobs.LaunchedJob;

import listops.ListOps;

import nu.veldezo.event_core.data.model.RankingPagedCollection;

import observers.FunctionObserver;

import rankingui.SearchCoroutine;
import rankingui.SearchRankingViewModelFunction;

import repository.RaceRepository;
import repository.RankingRepository;

public final class SearchRankingViewModel extends BaseViewModel {

    public final RankingRepository rankingRepository;
    public final RaceRepository raceRepository;

    public final MutableLiveData queryInput;
    public final MutableLiveData searchQuery;
    public final MediatorLiveData normalizedQuery;

    public long raceId;

    public final MediatorLiveData rankingItems;
    public final MediatorLiveData rankingItemsPublic;

    public LaunchedJob searchJob;
    public String sportType, query;

    public SearchRankingViewModel(RankingRepository rankingRepository, RaceRepository raceRepository) {
        KotlinIntrinsics.checkNotNullParameter("rankingRepository", rankingRepository);
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);

        this.rankingRepository = rankingRepository;
        this.raceRepository = raceRepository;

        this.queryInput = new MutableLiveData();
        this.searchQuery = new MutableLiveData();
        this.normalizedQuery = LiveDataTransforms.switchMap(this.searchQuery, new SearchRankingViewModelFunction(this, 0));
        this.raceId = -1L;

        MediatorLiveData rankingItemsMerge = new MediatorLiveData();
        SearchRankingViewModelFunction resultItemsSource = new SearchRankingViewModelFunction(this, 1);
        rankingItemsMerge.addSource(this.queryInput, new FunctionObserver(23, resultItemsSource));
        this.rankingItems = rankingItemsMerge;

        this.rankingItemsPublic = this.rankingItems;
    }

    public static final void mergeResults(SearchRankingViewModel model, RankingPagedCollection rankingPagedCollection, boolean prepend) {
        MediatorLiveData target = model.rankingItems;
        List list = (List) target.getValue();
        List arrayList = list != null ? ListOps.toMutableList((Collection) list) : new ArrayList();
        ArrayList list3 = new ArrayList();
        List list2 = rankingPagedCollection.items;
        if (prepend) {
            list3.addAll(list2);
            list3.addAll(arrayList);
        } else {
            list3.addAll(arrayList);
            list3.addAll(list2);
        }
        target.l(list3);
    }

    public final void search(String text, boolean reset) {
        CancellableJob job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        this.searchJob = KotlinHelpers.launch(e_2.H(this), null, null, new SearchCoroutine(reset, this, text, null), 3);
    }


}
