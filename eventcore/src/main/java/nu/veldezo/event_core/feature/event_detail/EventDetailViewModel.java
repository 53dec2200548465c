/*
 * Derives everything the event detail sheet shows from one input, eventId. Setting it makes event,
 * participants and races switch to new sources built for that id, and title, description, info and
 * titleHeight are mapped from those. eventDetails drops repeated equal values, so title and
 * description recompute only when the details change. LiveData transformations do no work until
 * something observes them, so a chain without an active observer picks up the latest eventId only
 * when an observer arrives.
 */
package nu.veldezo.event_core.feature.event_detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import repository.EventRepository;
import repository.ParticipantRepository;
import repository.RaceRepository;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import repository.SettingsRepository;
import ui.TransformFunction;

import androidx.lifecycle.Transformations;

import handlers.ItemHandler;

import combiners.LiveDataCombiner;

public final class EventDetailViewModel extends BaseViewModel {
    public final EventRepository eventRepository;
    public final ParticipantRepository participantsRepository;
    public final RaceRepository raceRepository;
    public final SettingsRepository settings;
    /**
     * The only writable input here; callers set it to choose the event, and every other LiveData
     * in this class follows from it.
     */
    public final MutableLiveData eventId;
    public final LiveData event;
    public final LiveData eventDetails;
    public final LiveData participants;
    public final LiveData races;
    public final LiveData title;
    public final LiveData description;
    public final LiveData info;
    public final LiveData titleHeight;

    public EventDetailViewModel(EventRepository eventRepository, ParticipantRepository participantRepository, RaceRepository raceRepository, SettingsRepository settings) {
        Intrinsics.checkNotNullParameter(eventRepository, "eventRepository");
        Intrinsics.checkNotNullParameter(participantRepository, "participantsRepository");
        Intrinsics.checkNotNullParameter(raceRepository, "raceRepository");
        this.eventRepository = eventRepository;
        this.participantsRepository = participantRepository;
        this.raceRepository = raceRepository;
        this.settings = settings;
        this.eventId = new MutableLiveData();
        this.event = Transformations.switchMap(this.eventId, new TransformFunction(this, 0));
        // distinctUntilChanged compares with equals, so an event that re-emits identical details
        // does not reach title or description.
        this.eventDetails = Transformations.distinctUntilChanged(Transformations.map(this.event, new ItemHandler(5)));
        this.participants = Transformations.switchMap(this.eventId, new TransformFunction(this, 1));
        this.races = Transformations.switchMap(this.eventId, new TransformFunction(this, 2));
        // what the sheet shows of them
        this.title = Transformations.map(this.eventDetails, new TransformFunction(this, 3));
        this.description = Transformations.map(this.eventDetails, new TransformFunction(this, 4));
        // Two nested combiners make info depend on details, participants and races together, so a
        // change in any of the three can rebuild it.
        this.info = Transformations.map(LiveDataCombiner.combine(this.eventDetails, LiveDataCombiner.combine(this.participants, this.races)), new TransformFunction(this, 5));
        // Mapped from title rather than from eventDetails, so it recomputes each time title emits.
        this.titleHeight = Transformations.map(this.title, new TransformFunction(this, 6));
    }
}
