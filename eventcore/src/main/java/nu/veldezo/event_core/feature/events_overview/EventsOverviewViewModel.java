package nu.veldezo.event_core.feature.events_overview;

import android.app.Application;

import androidx.camera.core.e_2;
import androidx.lifecycle.MutableLiveData;

import active.ActiveEvent;

import base.BaseViewModel;

import collections.EmptyCollection;

import com.bugsnag.android.v1_2;

import coroutines.CoroutineUtils;

import dao.EventsOverviewDao;

import eventsoverview.CollectOverviewTask;
import eventsoverview.EventsOverviewAnalytics;
import eventsoverview.RefreshTask;

import flow.BlockFlow;
import flow.CombinedFlow;
import flow.DataFlow;
import flow.MutableFlowState;
import flow.ReadOnlyFlowState;
import flow.StateFlows;

import flowops.FlowOperators;

import intrinsics.KotlinIntrinsics;

import java.util.TreeMap;

import query.QueryFactory;

import repository.EventRepository;
import repository.ProfileRepository;

import room.RoomDatabase;
import room.RoomFlowBlock;
import room.RoomSQLiteQuery;

import session.EventSession;

import transforms.CombineTransform;

public final class EventsOverviewViewModel extends BaseViewModel {
    public final EventRepository eventRepository;
    public final ProfileRepository profileRepository;
    public final EventsOverviewAnalytics analytics;
    public final MutableFlowState mutableRefreshing;
    public final ReadOnlyFlowState refreshing;
    public final CombinedFlow overviewState;
    public final MutableFlowState mutableItems;
    public final MutableFlowState items;

    public EventsOverviewViewModel(EventRepository eventRepository, ProfileRepository profileRepository, EventsOverviewAnalytics analytics) {
        KotlinIntrinsics.checkNotNullParameter("eventRepository", eventRepository);
        KotlinIntrinsics.checkNotNullParameter("profileRepository", profileRepository);
        this.eventRepository = eventRepository;
        this.profileRepository = profileRepository;
        this.analytics = analytics;
        EventsOverviewDao dao = (EventsOverviewDao) eventRepository.eventsOverviewDao;
        dao.getClass();
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = QueryFactory.acquire(0, "SELECT * FROM events_overview WHERE id=-1 LIMIT 1");
        RoomDatabase database = dao.database;
        String[] tables = {"events_overview"};
        androidx.camera.core.impl.utils.executor.b_2 callable = new androidx.camera.core.impl.utils.executor.b_2(dao, query, 12);
        RoomFlowBlock flowBlock = new RoomFlowBlock(false, database, tables, callable, null);
        BlockFlow overviewFlow = new BlockFlow(flowBlock);
        DataFlow profileFlow = FlowOperators.distinctUntilChanged(profileRepository.observeProfile());
        mutableRefreshing = StateFlows.mutableStateFlow(Boolean.FALSE);
        refreshing = new ReadOnlyFlowState(mutableRefreshing);
        CombineTransform transform = new CombineTransform(5, null);
        overviewState = new CombinedFlow(overviewFlow, profileFlow, transform);
        mutableItems = StateFlows.mutableStateFlow(EmptyCollection.INSTANCE);
        this.items = mutableItems;
        CoroutineUtils.launch(e_2.H(this), null, null, new CollectOverviewTask(this, null), 3);
        // Reset the selected event and drop its Bugsnag metadata.
        Application application = EventSession.application;
        ActiveEvent.set(null);
        MutableLiveData currentEvent = EventSession.currentEvent;
        if (currentEvent.getValue() != null) {
            currentEvent.l(null);
        }
        v1_2 bugsnagState = com.bugsnag.android.k_2.a().b;
        bugsnagState.C.C.remove("Event");
        bugsnagState.a("Event", null);
        refresh();
    }

    public final void refresh() {
        CoroutineUtils.launch(e_2.H(this), null, null, new RefreshTask(this, null), 3);
    }
}
