package nu.veldezo.event_core.feature.ranking.filter;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import extensions.LiveDataTransforms;

import intrinsics.KotlinIntrinsics;

import lambdas.IndexedFunction;

import livecombine.LiveDataCombiner;

import observers.FunctionObserver;

import rankingfilter.RankingFilterAnalytics;
import rankingfilter.RankingFilterViewModelFunction;

import repository.RankingRepository;

import setters.ValueSetter;

public final class RankingFilterViewModel extends BaseViewModel {
    public final RankingFilterAnalytics analytics;
    public final RankingRepository rankingRepository;
    public final MutableLiveData filterOptions;
    public final MediatorLiveData filterState;
    public final MutableLiveData filterValues;
    public final MediatorLiveData visibleFilters;

    public RankingFilterViewModel(RankingRepository rankingRepository, RankingFilterAnalytics analytics) {
        super();
        KotlinIntrinsics.checkNotNullParameter("repository", rankingRepository);

        this.rankingRepository = rankingRepository;
        this.analytics = analytics;
        MutableLiveData options = new MutableLiveData();
        this.filterOptions = options;
        this.filterValues = new MutableLiveData();
        MediatorLiveData filterValuesSource = LiveDataTransforms.switchMap(this.filterValues, new RankingFilterViewModelFunction(0, this));
        MediatorLiveData stateMerge = new MediatorLiveData();
        ValueSetter stateSetter = new ValueSetter(stateMerge, 3);
        stateMerge.addSource(filterValuesSource, new FunctionObserver(25, stateSetter));
        this.filterState = stateMerge;
        this.visibleFilters = LiveDataTransforms.map(LiveDataCombiner.combine(options, stateMerge), new IndexedFunction(18));
    }

}
