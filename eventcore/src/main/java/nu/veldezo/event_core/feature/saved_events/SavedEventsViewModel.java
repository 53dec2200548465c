/*
 * Holds the saved-events screen state on top of LoadingViewModel: a mutable events holder exposed
 * as events, and favouriteEvents, which mirrors a Room LiveData over the favourite_events_cache
 * table. The table watch is built in the constructor, so Room re-runs the query whenever that
 * table changes while it is observed.
 */
package nu.veldezo.event_core.feature.saved_events;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.LoadingViewModel;

import dao.EventsOverviewDao;
import dao.FavouriteEventsQuery;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import java.util.TreeMap;

import mediators.MediatorValueSetter;

import nu.veldezo.shared.data.model.Pagination;

import observers.FunctionObserver;

import repository.EventRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SavedEventsViewModel extends LoadingViewModel {

    public final EventRepository eventRepository;
    public final MutableLiveData eventsMutable;
    /**
     * Same object as eventsMutable; the fragment observes this field.
     */
    public final MutableLiveData events;
    public final MediatorLiveData favouriteEvents;
    public Pagination pagination;

    public SavedEventsViewModel(EventRepository eventRepository) {
        Intrinsics.checkNotNullParameter(eventRepository, "eventRepository");
        this.eventRepository = eventRepository;
        this.eventsMutable = new MutableLiveData();
        this.events = this.eventsMutable;
        MediatorLiveData mediator = new MediatorLiveData();
        EventsOverviewDao dao = (EventsOverviewDao) eventRepository.eventsOverviewDao;
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // LIMIT 1 with zero bind arguments, so each result covers at most one cached row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favourite_events_cache LIMIT 1", 0);
        // Room re-runs the query whenever favourite_events_cache is invalidated, and only while
        // the LiveData has active observers.
        LiveData cacheLiveData = dao.database.getInvalidationTracker().createLiveData(new String[]{"favourite_events_cache"}, new FavouriteEventsQuery(dao, query, 0));
        MediatorValueSetter setter = new MediatorValueSetter(mediator, 4);
        // MediatorLiveData subscribes to its sources only while it has active observers itself, so
        // the cache query runs only while the fragment is observing favouriteEvents.
        mediator.addSource(cacheLiveData, new FunctionObserver(27, setter));
        this.favouriteEvents = mediator;
    }
}
