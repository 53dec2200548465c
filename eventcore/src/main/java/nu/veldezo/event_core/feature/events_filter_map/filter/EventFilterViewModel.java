/*
 * Holds the state of the event filter sheet. events and filtersState are LiveEvent channels, and
 * results is a MediatorLiveData fed from the repository's filter result through ResultsMapper,
 * which is also given the mediator. The alias fields point at the same objects, so observers of
 * either name see the same values. The mediator listens to the repository only while it has an
 * active observer, such as the sheet's view.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter;

import androidx.lifecycle.MediatorLiveData;

import repository.EventFilterRepository;

import androidx.lifecycle.LiveData;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import eventfilter.ResultsMapper;

import livedata.LiveEvent;

import observers.FunctionObserver;

public final class EventFilterViewModel extends BaseViewModel {
    public final EventFilterRepository eventFilterRepository;
    public final LiveEvent filtersState;
    public final LiveEvent filtersStateAlias;
    public final MediatorLiveData results;
    public final MediatorLiveData resultsAlias;
    public final LiveEvent events = new LiveEvent(3);

    public EventFilterViewModel(EventFilterRepository eventFilterRepository) {
        Intrinsics.checkNotNullParameter(eventFilterRepository, "eventFilterRepository");
        this.eventFilterRepository = eventFilterRepository;
        this.filtersState = new LiveEvent(3);
        this.filtersStateAlias = this.filtersState;
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        LiveData filterResult = eventFilterRepository.getFilterResult();
        ResultsMapper resultsMapper = new ResultsMapper(mediatorLiveData, 0);
        // The source is observed only while the mediator has active observers; each repository
        // value goes to ResultsMapper.
        mediatorLiveData.addSource(filterResult, new FunctionObserver(8, resultsMapper));
        this.results = mediatorLiveData;
        this.resultsAlias = this.results;
    }
}
