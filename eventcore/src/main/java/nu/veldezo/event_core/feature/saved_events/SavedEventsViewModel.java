package nu.veldezo.event_core.feature.saved_events;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import dao.FavouriteEventsDaoImpl;
import dao.FavouriteEventsQuery;

import i3.c0_2;

import java.util.TreeMap;

import k5.h0_2;
import k5.j0_2;

import mediators.MediatorValueSetter;

import nu.veldezo.shared.data.model.Pagination;

import observers.FunctionObserver;

import repository.EventRepository;

import rf.b_2;

public final class SavedEventsViewModel extends BaseViewModel {

    public final EventRepository eventRepository;
    public final MutableLiveData eventsMutable;
    public final MutableLiveData events;
    public final MediatorLiveData favouriteEvents;
    public Pagination pagination;

    public SavedEventsViewModel(EventRepository eventRepository) {
        b_2.k("eventRepository", eventRepository);
        this.eventRepository = eventRepository;
        this.eventsMutable = new MutableLiveData();
        this.events = this.eventsMutable;
        MediatorLiveData mediator = new MediatorLiveData();
        FavouriteEventsDaoImpl dao = (FavouriteEventsDaoImpl) eventRepository.favouriteEventsDao;
        TreeMap queryPool = h0_2.j0;
        h0_2 query = c0_2.b(0, "SELECT * FROM favourite_events_cache LIMIT 1");
        j0_2 cacheLiveData = dao.database.e.b(new String[]{"favourite_events_cache"}, new FavouriteEventsQuery(dao, query, 0));
        MediatorValueSetter setter = new MediatorValueSetter(mediator, 4);
        mediator.addSource(cacheLiveData, new FunctionObserver(27, setter));
        this.favouriteEvents = mediator;
    }
}
