/*
 * Holds the filter screen's state. filterOptions lists the available filters, filterValues holds
 * the values passed in by the fragment, and filterState follows the LiveData that filterValues is
 * switch-mapped to. visibleFilters combines the options and that state for the list, and events
 * carries one-shot signals to the fragment.
 */
package nu.veldezo.event_core.feature.ranking.filter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import androidx.lifecycle.Transformations;

import kotlin.jvm.internal.Intrinsics;

import lambdas.IndexedFunction;

import combiners.LiveDataCombiner;

import livedata.LiveEvent;

import observers.FunctionObserver;

import rankingfilter.RankingFilterAnalytics;
import rankingfilter.RankingFilterViewModelFunction;

import repository.RankingRepository;

import mediators.MediatorValueSetter;

public final class RankingFilterViewModel extends BaseViewModel {
    public final RankingFilterAnalytics analytics;
    public final RankingRepository rankingRepository;
    public final MutableLiveData filterOptions;
    public final MediatorLiveData filterState;
    public final MutableLiveData filterValues;
    public final LiveData visibleFilters;
    public final LiveEvent events = new LiveEvent(3);

    public RankingFilterViewModel(RankingRepository rankingRepository, RankingFilterAnalytics analytics) {
        super();
        Intrinsics.checkNotNullParameter(rankingRepository, "repository");

        this.rankingRepository = rankingRepository;
        this.analytics = analytics;
        MutableLiveData options = new MutableLiveData();
        this.filterOptions = options;
        this.filterValues = new MutableLiveData();
        // switchMap drops its previous source whenever filterValues gets a new value, so
        // filterState follows only the latest one.
        LiveData filterValuesSource = Transformations.switchMap(this.filterValues, new RankingFilterViewModelFunction(0, this));
        MediatorLiveData stateMerge = new MediatorLiveData();
        MediatorValueSetter stateSetter = new MediatorValueSetter(stateMerge, 3);
        stateMerge.addSource(filterValuesSource, new FunctionObserver(25, stateSetter));
        this.filterState = stateMerge;
        this.visibleFilters = Transformations.map(LiveDataCombiner.combine(options, stateMerge), new IndexedFunction(18));
    }

}
