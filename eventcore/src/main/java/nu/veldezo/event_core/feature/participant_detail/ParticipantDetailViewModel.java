/*
 * Holds participant detail state for the bottom sheet and its child parts. The constructor reads
 * participantId from the SavedStateHandle and rejects a missing or null value. It then builds a
 * LiveData graph from the repositories: the participant, with its name, image and stats mapped
 * from it, details switched on profile plus participant, and the event switched on profile.
 * followedState and the two LiveEvent streams are the writable outputs, each exposed again through
 * a second field that points to the same object.
 */
package nu.veldezo.event_core.feature.participant_detail;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.flow.StateFlow;

import repository.ParticipantRepository;
import repository.ProfileRepository;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import participantsui.ParticipantDetailAnalytics;
import participantsui.ParticipantDetailArgs;
import participantsui.ViewModelMapper;

import androidx.lifecycle.Transformations;

import combiners.LiveDataCombiner;

import session.EventSession;

import livedata.LiveEvent;

public final class ParticipantDetailViewModel extends BaseViewModel {
    public StateFlow profileStateFlow;
    public StateFlow participantStateFlow;
    public final ProfileRepository profileRepository;
    public final ParticipantRepository participantsRepository;
    public final ParticipantDetailAnalytics analytics;
    public final ParticipantDetailArgs args;
    public final long participantIdValue;
    public final LiveData profile;
    public final LiveData participant;
    public final LiveData participantName;
    public final LiveData participantImage;
    public final MutableLiveData followedState;
    public final MutableLiveData followedStateLive;
    public final LiveData participantStats;
    public final LiveData participantStatsCombined;
    public final LiveData participantDetails;
    public final LiveData participantEvent;
    public final LiveEvent followEvents;
    public final LiveEvent followEventsLive;
    public final LiveEvent messageEvents;
    public final LiveEvent messageEventsLive;

    public ParticipantDetailViewModel(SavedStateHandle handle, ProfileRepository profileRepository2, ParticipantRepository participantsRepository2, ParticipantDetailAnalytics analytics2) {
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(profileRepository2, "profileRepository");
        Intrinsics.checkNotNullParameter(participantsRepository2, "participantsRepository");
        this.profileRepository = profileRepository2;
        this.participantsRepository = participantsRepository2;
        this.analytics = analytics2;
        // Checking the key first keeps a missing argument apart from a key stored with a null
        // value, which fails further down.
        if (!handle.contains("participantId")) {
            throw new IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue");
        }
        // A value under the key that is not a Long throws ClassCastException here.
        Long l = (Long) handle.get("participantId");
        if (l != null) {
            this.args = new ParticipantDetailArgs(l.longValue());
            this.participantIdValue = l.longValue();
            this.profile = this.profileRepository.profile();
            // distinctUntilChanged stops a participant equal to the last one, such as after a
            // refresh with unchanged data, from notifying anyone. Every value derived below builds
            // on this filtered stream.
            this.participant = Transformations.distinctUntilChanged(this.participantsRepository.getParticipant(this.participantIdValue));
            // The name is filtered a second time, so a changed participant with the same name does
            // not emit again. The image is not filtered and emits on every participant change.
            this.participantName = Transformations.distinctUntilChanged(Transformations.map(this.participant, new ViewModelMapper(this, 0)));
            this.participantImage = Transformations.map(this.participant, new ViewModelMapper(this, 1));
            this.followedState = new MutableLiveData();
            // Points to the same object, so the sheet's observer on followedStateLive sees each
            // value set through followedState.
            this.followedStateLive = this.followedState;
            this.participantStats = Transformations.map(this.participant, new ViewModelMapper(this, 2));
            this.participantStatsCombined = LiveDataCombiner.combine(this.participant, this.participantStats);
            // switchMap swaps in a new LiveData from ViewModelMapper 3 on each combined emission,
            // and only the latest one reaches observers.
            this.participantDetails = Transformations.switchMap(LiveDataCombiner.combine(this.profile, this.participant), (kotlin.jvm.functions.Function1) new ViewModelMapper(this, 3));
            // The profile value itself is ignored. Each profile emission subscribes again to
            // EventSession.currentEvent, and nothing is emitted until profile emits at least once.
            this.participantEvent = Transformations.switchMap(this.profile, profile -> EventSession.currentEvent);
            this.followEvents = new LiveEvent(3);
            this.followEventsLive = this.followEvents;
            this.messageEvents = new LiveEvent(3);
            this.messageEventsLive = this.messageEvents;
            return;
        }
        // Reached only when the key exists but holds null.
        throw new IllegalArgumentException("Argument \"participantId\" of type long does not support null values");
    }
}
