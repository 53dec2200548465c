package nu.veldezo.event_core.feature.event_detail;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import gi.EventRepository;
import gi.ParticipantRepository;
import gi.RaceRepository;

import qm.BaseViewModel;

import rf.KotlinIntrinsics;

import ui.Settings;
import ui.TransformFunction;

import w7.Transformations;

import wh.ItemHandler;

public final class EventDetailViewModel extends BaseViewModel {
    public final EventRepository eventRepository;
    public final ParticipantRepository participantsRepository;
    public final RaceRepository raceRepository;
    public final Settings settings;
    public final MutableLiveData eventId;
    public final MediatorLiveData event;
    public final MediatorLiveData eventDetails;
    public final MediatorLiveData participants;
    public final MediatorLiveData races;

    public EventDetailViewModel(EventRepository eventRepository, ParticipantRepository participantRepository, RaceRepository raceRepository, Settings settings) {
        KotlinIntrinsics.checkNotNullParameter("eventRepository", eventRepository);
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantRepository);
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        this.eventRepository = eventRepository;
        this.participantsRepository = participantRepository;
        this.raceRepository = raceRepository;
        this.settings = settings;
        this.eventId = new MutableLiveData();
        this.event = Transformations.switchMap(this.eventId, new TransformFunction(this, 0));
        this.eventDetails = Transformations.distinctUntilChanged(Transformations.map(this.event, new ItemHandler(5)));
        this.participants = Transformations.switchMap(this.eventId, new TransformFunction(this, 1));
        this.races = Transformations.switchMap(this.eventId, new TransformFunction(this, 2));
    }
}
