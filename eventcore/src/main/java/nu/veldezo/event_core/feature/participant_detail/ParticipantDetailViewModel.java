package nu.veldezo.event_core.feature.participant_detail;

import androidx.lifecycle.s1_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import flows.StateStream;

import repositories.ParticipantRepository;
import repositories.ProfileRepository;

import livedata.ProfileLiveData;

import viewmodels.BaseViewModel;

import intrinsics.KotlinIntrinsics;

import detailsheet.ParticipantDetailAnalytics;
import detailsheet.ParticipantDetailArgs;
import detailsheet.ViewModelMapper;

import livedatatransforms.LiveDataTransforms;

import livedatacombine.LiveDataCombiner;

import functions.IndexedFunction;

import events.EventLiveData;

public final class ParticipantDetailViewModel extends BaseViewModel {
    public StateStream profileStateFlow;
    public StateStream participantStateFlow;
    public final ProfileRepository profileRepository;
    public final ParticipantRepository participantsRepository;
    public final ParticipantDetailAnalytics analytics;
    public final ParticipantDetailArgs args;
    public final long participantIdValue;
    public final ProfileLiveData profile;
    public final x0_2 participant;
    public final x0_2 participantName;
    public final x0_2 participantImage;
    public final y0_2 followedState;
    public final y0_2 followedStateLive;
    public final x0_2 participantStats;
    public final x0_2 participantStatsCombined;
    public final x0_2 participantDetails;
    public final x0_2 participantEvent;
    public final EventLiveData followEvents;
    public final EventLiveData followEventsLive;
    public final EventLiveData messageEvents;
    public final EventLiveData messageEventsLive;

    public ParticipantDetailViewModel(s1_2 handle, ProfileRepository profileRepository2, ParticipantRepository participantsRepository2, ParticipantDetailAnalytics analytics2) {
        KotlinIntrinsics.checkNotNullParameter("handle", handle);
        KotlinIntrinsics.checkNotNullParameter("profileRepository", profileRepository2);
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantsRepository2);
        this.profileRepository = profileRepository2;
        this.participantsRepository = participantsRepository2;
        this.analytics = analytics2;
        if (!handle.a.containsKey("participantId")) {
            throw new IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue");
        }
        Long l = (Long) handle.b("participantId");
        if (l != null) {
            this.args = new ParticipantDetailArgs(l.longValue());
            this.participantIdValue = l.longValue();
            this.profile = this.profileRepository.getProfile();
            this.participant = LiveDataTransforms.distinctUntilChanged(this.participantsRepository.getParticipant(this.participantIdValue));
            this.participantName = LiveDataTransforms.distinctUntilChanged(LiveDataTransforms.map(this.participant, new ViewModelMapper(this, 0)));
            this.participantImage = LiveDataTransforms.map(this.participant, new ViewModelMapper(this, 1));
            this.followedState = new y0_2();
            this.followedStateLive = this.followedState;
            this.participantStats = LiveDataTransforms.map(this.participant, new ViewModelMapper(this, 2));
            this.participantStatsCombined = LiveDataCombiner.combine(this.participant, this.participantStats);
            this.participantDetails = LiveDataTransforms.switchMap(LiveDataCombiner.combine(this.profile, this.participant), new ViewModelMapper(this, 3));
            this.participantEvent = LiveDataTransforms.switchMap(this.profile, new IndexedFunction(18));
            this.followEvents = new EventLiveData(3);
            this.followEventsLive = this.followEvents;
            this.messageEvents = new EventLiveData(3);
            this.messageEventsLive = this.messageEvents;
            return;
        }
        throw new IllegalArgumentException("Argument \"participantId\" of type long does not support null values");
    }
}
