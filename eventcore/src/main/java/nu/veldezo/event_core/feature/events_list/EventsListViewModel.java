/*
 * Holds the events-list state: the selected filter preset, the repository's active filter, preset
 * items derived from both, and filter results driven by changes to the active filter. Applying a
 * preset stores it in selectedPreset and launches an ApplyPresetTask in viewModelScope. The
 * constructor applies AllPreset, so a preset is selected from the start.
 */
package nu.veldezo.event_core.feature.events_list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import combiners.LiveDataCombiner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import eventslist.ApplyPresetTask;
import eventslist.EventsListAnalytics;


import eventfilter.EventFilter;

import handlers.ItemHandler;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.AllPreset;
import nu.veldezo.event_core.data.model.EventFilterPreset;
import nu.veldezo.shared.data.model.Pagination;


import repository.EventFilterRepository;
import repository.EventRepository;
import repository.FilterObserver;



public final class EventsListViewModel extends BaseViewModel {
    public Pagination pagination;
    public final EventRepository eventRepository;
    public final EventFilterRepository eventFilterRepository;
    public final EventsListAnalytics analytics;
    public final MutableLiveData selectedPreset;
    public final LiveData activeFilter;
    public final LiveData presetItems;
    public final MediatorLiveData filterResultSource;
    public final MediatorLiveData filterResults;

    public EventsListViewModel(EventRepository eventRepository, EventFilterRepository eventFilterRepository, EventsListAnalytics analytics) {
        Intrinsics.checkNotNullParameter(eventRepository, "eventRepository");
        Intrinsics.checkNotNullParameter(eventFilterRepository, "eventFilterRepository");
        this.eventRepository = eventRepository;
        this.eventFilterRepository = eventFilterRepository;
        this.analytics = analytics;
        selectedPreset = new MutableLiveData();
        activeFilter = eventFilterRepository.getActiveFilter();
        // Derived from the combination of selectedPreset and activeFilter, mapped through the
        // ItemHandler passed here.
        presetItems = Transformations.map(LiveDataCombiner.combine(selectedPreset, activeFilter), new ItemHandler(9));
        MediatorLiveData resultSource = new MediatorLiveData();
        FilterObserver filterObserver = new FilterObserver(5, this);
        // A MediatorLiveData observes its sources only while it has active observers, so
        // FilterObserver reacts to active-filter changes only while something, such as the
        // fragment's view, is observing filterResults.
        resultSource.addSource(activeFilter, filterObserver::invoke);
        filterResultSource = resultSource;
        // Same object as filterResultSource under a second name; its only source is the active
        // filter added above.
        filterResults = filterResultSource;
        // Runs last so that every LiveData is wired before the first preset is applied.
        applyPreset(AllPreset.INSTANCE);
    }

    public final void applyPreset(EventFilterPreset preset) {
        Intrinsics.checkNotNullParameter(preset, "preset");
        // setValue must run on the main thread; the preset is stored before the launch, so
        // observers already see it when the task starts.
        selectedPreset.setValue(preset);
        EventFilter filter = preset.getFilter();
        // Runs in viewModelScope and is cancelled when the view model is cleared; repeated calls
        // launch separate tasks without cancelling earlier ones here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyPresetTask(this, filter, null));
    }
}
