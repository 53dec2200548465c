/*
 * Drives the events overview screen. It builds a Room flow for the overview row, combines it with
 * distinct profile emissions into overviewState, and holds a refreshing flag and an items list as
 * state flows. The constructor also starts a CollectOverviewTask, clears the current event
 * selection and its Bugsnag metadata, and triggers the first refresh. Each later call to refresh
 * launches another RefreshTask in viewModelScope.
 */
package nu.veldezo.event_core.feature.events_overview;

import android.app.Application;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import active.ActiveEvent;

import base.BaseViewModel;

import kotlin.collections.EmptyList;

import com.bugsnag.android.Bugsnag;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dao.EventsOverviewDao;

import eventsoverview.CollectOverviewTask;
import eventsoverview.EventsOverviewAnalytics;
import eventsoverview.RefreshTask;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.TreeMap;


import repository.EventRepository;
import repository.ProfileRepository;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import session.EventSession;

import eventsoverview.CombineTransform;

public final class EventsOverviewViewModel extends BaseViewModel {
    public final EventRepository eventRepository;
    public final ProfileRepository profileRepository;
    public final EventsOverviewAnalytics analytics;
    public final MutableStateFlow mutableRefreshing;
    public final StateFlow refreshing;
    public final Flow overviewState;
    public final MutableStateFlow mutableItems;
    public final MutableStateFlow items;

    public EventsOverviewViewModel(EventRepository eventRepository, ProfileRepository profileRepository, EventsOverviewAnalytics analytics) {
        Intrinsics.checkNotNullParameter(eventRepository, "eventRepository");
        Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
        this.eventRepository = eventRepository;
        this.profileRepository = profileRepository;
        this.analytics = analytics;
        EventsOverviewDao dao = (EventsOverviewDao) eventRepository.eventsOverviewDao;
        dao.getClass();
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Acquires a pooled query with zero bind arguments, since the SQL already holds its filter
        // and limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM events_overview WHERE id=-1 LIMIT 1", 0);
        RoomDatabase database = dao.database;
        String[] tables = {"events_overview"};
        java.util.concurrent.Callable callable = dao.queryOverview(query);
        // Room's flow re-runs the callable whenever the events_overview table is invalidated, so
        // overviewFlow emits again after writes to that table.
        Flow overviewFlow = CoroutinesRoom.createFlow(database, false, tables, callable);
        // distinctUntilChanged drops profile emissions equal to the previous one, so overviewState
        // is not recombined for an unchanged profile.
        Flow profileFlow = FlowKt.distinctUntilChanged(profileRepository.observeProfile());
        mutableRefreshing = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        // Read-only view of the refreshing flag, which starts as false.
        refreshing = FlowKt.asStateFlow(mutableRefreshing);
        CombineTransform transform = new CombineTransform(5, null);
        // combine emits only after both flows have emitted at least once, then again on each new
        // value from either flow.
        overviewState = FlowKt.combine(overviewFlow, profileFlow, transform);
        mutableItems = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.items = mutableItems;
        // Launched after every flow field is assigned; it runs in viewModelScope and is cancelled
        // when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectOverviewTask(this, null));
        // Reset the selected event and drop its Bugsnag metadata.
        Application application = EventSession.application;
        ActiveEvent.set(null);
        MutableLiveData currentEvent = EventSession.currentEvent;
        // LiveData setValue notifies observers even when the value is unchanged, so this check
        // avoids a redundant null dispatch; setValue also requires the main thread, so this
        // constructor must run there.
        if (currentEvent.getValue() != null) {
            currentEvent.setValue(null);
        }
        // Bugsnag's static metadata call is made only once its client has been started.
        if (Bugsnag.isStarted()) {
            Bugsnag.clearMetadata("Event");
        }
        // Runs last, so the first refresh starts after the session has been reset.
        refresh();
    }

    public final void refresh() {
        // Each call launches a new RefreshTask; earlier ones are not cancelled here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshTask(this, null));
    }
}
