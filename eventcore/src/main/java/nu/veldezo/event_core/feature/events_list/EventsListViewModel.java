package nu.veldezo.event_core.feature.events_list;

import androidx.camera.core.e_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import combine.LiveDataCombiner;

import coroutines.CoroutineUtils;

import eventslist.ApplyPresetTask;
import eventslist.EventsListAnalytics;

import extensions.LiveDataTransformations;

import filter.EventFilter;
import filter.EventFilterDefaults;

import handlers.ItemHandler;

import intrinsics.KotlinIntrinsics;

import nu.veldezo.event_core.data.model.DefaultEventFilterPreset;
import nu.veldezo.event_core.data.model.EventFilterPreset;
import nu.veldezo.shared.data.model.Pagination;

import observers.ObserverWrapper;

import repository.EventFilterRepository;
import repository.EventRepository;
import repository.FilterObserver;

import room.TrackingLiveData;

import selection.FilterSelection;

public final class EventsListViewModel extends BaseViewModel {
    public Pagination pagination;
    public final EventRepository eventRepository;
    public final EventFilterRepository eventFilterRepository;
    public final EventsListAnalytics analytics;
    public final MutableLiveData selectedPreset;
    public final TrackingLiveData activeFilter;
    public final MediatorLiveData presetItems;
    public final MediatorLiveData filterResultSource;
    public final MediatorLiveData filterResults;

    public EventsListViewModel(EventRepository eventRepository, EventFilterRepository eventFilterRepository, EventsListAnalytics analytics) {
        KotlinIntrinsics.checkNotNullParameter("eventRepository", eventRepository);
        KotlinIntrinsics.checkNotNullParameter("eventFilterRepository", eventFilterRepository);
        this.eventRepository = eventRepository;
        this.eventFilterRepository = eventFilterRepository;
        this.analytics = analytics;
        selectedPreset = new MutableLiveData();
        EventFilterPreset.Companion.getClass();
        FilterSelection defaultSelection = EventFilterDefaults.create();
        MutableLiveData selection = new MutableLiveData(defaultSelection);
        activeFilter = eventFilterRepository.getActiveFilter();
        presetItems = LiveDataTransformations.map(LiveDataCombiner.combine(selectedPreset, selection, activeFilter), new ItemHandler(9));
        MediatorLiveData resultSource = new MediatorLiveData();
        FilterObserver filterObserver = new FilterObserver(5, this);
        resultSource.addSource(activeFilter, new ObserverWrapper(10, filterObserver));
        filterResultSource = resultSource;
        filterResults = filterResultSource;
        applyPreset(DefaultEventFilterPreset.INSTANCE);
    }

    public final void applyPreset(EventFilterPreset preset) {
        KotlinIntrinsics.checkNotNullParameter("preset", preset);
        selectedPreset.l(preset);
        EventFilter filter = preset.getFilter();
        CoroutineUtils.launch(e_2.H(this), null, null, new ApplyPresetTask(this, filter, null), 3);
    }
}
