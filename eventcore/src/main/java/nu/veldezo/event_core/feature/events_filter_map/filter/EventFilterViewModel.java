package nu.veldezo.event_core.feature.events_filter_map.filter;

import androidx.lifecycle.MediatorLiveData;

import gi.EventFilterRepository;

import k5.EventFilterResult;

import qm.BaseViewModel;

import rf.KotlinIntrinsics;

import wi.ResultsMapper;

import xm.FiltersState;

import c5.ObserverWrapper;

public final class EventFilterViewModel extends BaseViewModel {
    public final EventFilterRepository eventFilterRepository;
    public final FiltersState filtersState;
    public final FiltersState filtersStateAlias;
    public final MediatorLiveData results;
    public final MediatorLiveData resultsAlias;

    public EventFilterViewModel(EventFilterRepository eventFilterRepository) {
        KotlinIntrinsics.checkNotNullParameter("eventFilterRepository", eventFilterRepository);
        this.eventFilterRepository = eventFilterRepository;
        this.filtersState = new FiltersState(3);
        this.filtersStateAlias = this.filtersState;
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        EventFilterResult filterResult = eventFilterRepository.getFilterResult();
        ResultsMapper resultsMapper = new ResultsMapper(mediatorLiveData, 0);
        mediatorLiveData.addSource(filterResult, new ObserverWrapper(8, resultsMapper));
        this.results = mediatorLiveData;
        this.resultsAlias = this.results;
    }
}
