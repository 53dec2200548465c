/*
 * Holds the find-participants data: the current event id in eventIdFlow, the races of that event,
 * and an accumulated participant list. The event id, seen as LiveData, drives both the race lookup
 * and refresh(). refresh() launches a refresh coroutine and a first-page participant load in
 * viewModelScope. addPage appends a page to the participant list and records its pagination, which
 * loadMore uses to request the next page.
 */
package nu.veldezo.event_core.feature.participants;

import androidx.annotation.NonNull;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelKt;

import base.BaseViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;

import participantsui.FindParticipantsAnalytics;
import participantsui.LoadParticipantsCoroutine;
import participantsui.RefreshCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import nu.veldezo.shared.data.model.PagedCollection;
import nu.veldezo.shared.data.model.Pagination;

import repository.ParticipantRepository;
import repository.ProfileRepository;
import repository.RaceRepository;

public final class FindParticipantsViewModel extends BaseViewModel {
    /**
     * Holds the pagination of the most recently added page. It stays null until addPage first
     * runs, and loadMore reads it.
     */
    public Pagination pagination;
    public final RaceRepository raceRepository;
    public final ParticipantRepository participantsRepository;
    public final FindParticipantsAnalytics analytics;
    /**
     * The flow starts at -1, the same value the fragment writes when there is no current event.
     */
    public final MutableStateFlow eventIdFlow = StateFlowKt.MutableStateFlow(-1L);
    public final MediatorLiveData pagedParticipants;
    public final MediatorLiveData mutableParticipants;
    public final MediatorLiveData participants;

    public FindParticipantsViewModel(@NonNull RaceRepository raceRepository, @NonNull ParticipantRepository participantsRepository, @NonNull ProfileRepository profileRepository, @NonNull FindParticipantsAnalytics analytics) {
        Intrinsics.checkNotNullParameter(raceRepository, "raceRepository");
        Intrinsics.checkNotNullParameter(participantsRepository, "participantsRepository");
        Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
        this.raceRepository = raceRepository;
        this.participantsRepository = participantsRepository;
        this.analytics = analytics;
        // the races of the current event
        LiveData races = raceRepository.getRaces();
        LiveData eventIds = FlowLiveDataConversions.asLiveData(eventIdFlow);
        MediatorLiveData eventRaces = new MediatorLiveData();
        // Each source looks up the other's latest value, so the list follows whichever changes. A
        // new races map is read with the current id, and a new id, say 42, gives map.get(42) from
        // the latest map.
        eventRaces.addSource(races, map -> eventRaces.setValue(((Map) map).get(eventIdFlow.getValue())));
        eventRaces.addSource(eventIds, id -> eventRaces.setValue(((Map) races.getValue()).get(id)));
        this.pagedParticipants = eventRaces;
        profileRepository.profile();
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        // another event: its races and participants load
        mediatorLiveData.addSource(eventIds, id -> refresh());
        // This mediator never sets a value from its source. All of its values come from addPage.
        this.mutableParticipants = mediatorLiveData;
        // participants and mutableParticipants are the same object, so the fragment observes
        // exactly what addPage sets.
        this.participants = mediatorLiveData;
    }

    public final void addPage(@NonNull PagedCollection pagedCollection, boolean reset) {
        this.pagination = pagedCollection.getPagination();
        MediatorLiveData mediatorLiveData = this.mutableParticipants;
        // Reset clears the list before appending. With 20 items and a new page of 20, the result
        // is 40 without reset and 20 with it.
        if (reset) {
            mediatorLiveData.setValue(EmptyList.INSTANCE);
        }
        List list = (List) mediatorLiveData.getValue();
        // The list is copied before appending, so a new list object is posted and the earlier
        // value is not changed in place.
        List updated = list != null ? CollectionsKt.toMutableList((Collection) list) : new ArrayList();
        updated.addAll((Collection) pagedCollection.getItems());
        mediatorLiveData.setValue(updated);
    }

    public final void refresh() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(this, null));
        // The event id is read when refresh is called. The last argument sits where loadMore
        // passes the next page number, so refresh always starts from page 1.
        long longValue = ((Number) eventIdFlow.getValue()).longValue();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadParticipantsCoroutine(this, longValue, null, 1));
    }

    /** Loads the next page of the event's participants. */
    public final void loadMore() {
        // Requests the page after the one recorded by addPage; if pagination shows currentPage 3,
        // page 4 is loaded. It needs addPage to have run first, so that pagination is set.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadParticipantsCoroutine(this, ((Number) eventIdFlow.getValue()).longValue(), null, pagination.currentPage + 1));
    }
}
