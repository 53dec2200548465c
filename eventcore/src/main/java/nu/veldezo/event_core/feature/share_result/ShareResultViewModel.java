/*
 * Holds the state behind the share-result screens as LiveData and flows derived from a participant
 * id and the session's current event. The fragment sets mutableParticipantId. From it, one chain
 * runs through participantIdLiveData to participantLiveData1, exposed as displayMap, and another
 * runs to timelineState, exposed as selfieOverlays. eventLiveData follows
 * EventSession.currentEvent through the event repository, while timelinePager wraps the timeline
 * repository's stream independently of the participant. Share requests have two paths: the
 * mutableShareRequest LiveData and a channel exposed as shareFlow.
 */
package nu.veldezo.event_core.feature.share_result;

import livedata.LiveDataExtensions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import livedatautils.LiveDataTransforms;
import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.channels.ChannelKt;

import kotlinx.coroutines.flow.FlowKt;

import repository.EventRepository;
import repository.ParticipantRepository;
import repository.ProfileRepository;
import repository.RaceRepository;
import repository.TimelineRepository;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import pl.ShareResultViewModelLambda;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

import tk.ShareResultLambda;


import session.EventSession;

public final class ShareResultViewModel extends BaseViewModel {
    public final ProfileRepository profileRepository;
    public final ParticipantRepository participantsRepository;
    public final RaceRepository raceRepository;
    public final MutableLiveData mutableParticipantId;
    /**
     * Derived from mutableParticipantId through a switchMap lambda bound to this view model;
     * nothing here sets it directly.
     */
    public final LiveData participantIdLiveData;
    public final MutableLiveData mutableEvent;
    /**
     * This is the same object as mutableEvent, so a write through either field is seen through
     * both.
     */
    public final MutableLiveData event;
    public final MutableLiveData mutableTimeline;
    public final LiveData timeline;
    public final MutableLiveData mutableShareRequest;
    public final LiveData shareRequest;
    public final Channel shareChannel;
    public final Flow shareFlow;
    public final LiveData participantLiveData1;
    public final LiveData eventLiveData;
    public final LiveData timelineState;
    public final LiveData timelinePager;
    public final MutableStateFlow mutableState;
    public final StateFlow stateFlow;
    public final LiveData displayMap;
    public final LiveData selfieOverlays;

    public ShareResultViewModel(
            ProfileRepository profileRepository,
            ParticipantRepository participantsRepository,
            RaceRepository raceRepository,
            EventRepository eventRepository,
            TimelineRepository timelineRepository
    ) {
        super();
        KotlinIntrinsics.checkNotNullParameter("profileRepository", profileRepository);
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantsRepository);
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        KotlinIntrinsics.checkNotNullParameter("eventRepository", eventRepository);
        KotlinIntrinsics.checkNotNullParameter("timelineRepository", timelineRepository);
        this.profileRepository = profileRepository;
        this.participantsRepository = participantsRepository;
        this.raceRepository = raceRepository;
        this.mutableParticipantId = new MutableLiveData();
        this.participantIdLiveData = LiveDataTransforms.switchMap(mutableParticipantId,
                new ShareResultViewModelLambda(this, 0));
        this.mutableEvent = new MutableLiveData();
        this.event = mutableEvent;
        this.mutableTimeline = new MutableLiveData();
        this.timeline = LiveDataExtensions.distinctUntilChanged(mutableTimeline);
        this.mutableShareRequest = new MutableLiveData();
        this.shareRequest = LiveDataExtensions.distinctUntilChanged(mutableShareRequest);
        // Capacity -2 is Channel.BUFFERED, the library's default buffer size; with
        // BufferOverflow.SUSPEND a sender waits when the buffer is full instead of dropping
        // values, and no undelivered-element handler is set.
        this.shareChannel = ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null);
        // With receiveAsFlow, each sent value reaches just one collector, so two collectors would
        // split the values between them.
        this.shareFlow = FlowKt.receiveAsFlow(shareChannel);
        this.participantLiveData1 = LiveDataTransforms.switchMap(
                participantIdLiveData, new ShareResultViewModelLambda(this, 1));
        this.eventLiveData = LiveDataTransforms.switchMap(EventSession.currentEvent,
                new ShareResultLambda(12, eventRepository));
        // A second chain keyed on the raw mutableParticipantId rather than on
        // participantIdLiveData, so it depends only on the id itself.
        LiveData participantFlow =
                (LiveDataTransforms.switchMap(this.mutableParticipantId,
                        new ShareResultViewModelLambda(this, 2)));
        this.timelineState = LiveDataExtensions.distinctUntilChanged(participantFlow);
        LiveData timelineRepositoryCachedIn =
                (timelineRepository.getTimeline());
        this.timelinePager = LiveDataExtensions.distinctUntilChanged(timelineRepositoryCachedIn);
        // Starts at 0; stateFlow is the read-only view of this flow.
        this.mutableState = StateFlowKt.MutableStateFlow(0);
        this.stateFlow = FlowKt.asStateFlow(mutableState);
        // displayMap and selfieOverlays are aliases, not copies: they refer to the same LiveData
        // objects as participantLiveData1 and timelineState.
        this.displayMap = participantLiveData1;
        this.selfieOverlays = timelineState;
    }
}
