package nu.veldezo.event_core.feature.share_result;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import c6.p_2;

import ea.g_2;

import f8.PagingKt;

import gi.EventRepository;
import gi.ParticipantRepository;
import gi.ProfileRepository;
import gi.RaceRepository;
import gi.TimelineRepository;

import ih.Channel;

import jh.MutableState;
import jh.ParticipantsFlow;
import jh.ShareFlow;
import jh.StateFlowWrapper;
import jh.TimelineState;
import jh.u0_2;

import pl.ShareResultViewModelLambda;

import qm.BaseViewModel;

import rf.KotlinIntrinsics;

import tk.ShareResultLambda;

import w7.i_2;

import xh.AppColors;

public final class ShareResultViewModel extends BaseViewModel {
    public final ProfileRepository profileRepository;
    public final ParticipantRepository participantsRepository;
    public final RaceRepository raceRepository;
    public final MutableLiveData mutableParticipantId;
    public final LiveData participantIdLiveData;
    public final MutableLiveData mutableEvent;
    public final MutableLiveData event;
    public final MutableLiveData mutableTimeline;
    public final LiveData timeline;
    public final MutableLiveData mutableShareRequest;
    public final LiveData shareRequest;
    public final Channel shareChannel;
    public final ShareFlow shareFlow;
    public final LiveData participantLiveData1;
    public final LiveData eventLiveData;
    public final TimelineState timelineState;
    public final p_2 timelinePager;
    public final MutableState mutableState;
    public final StateFlowWrapper stateFlow;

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
        this.participantIdLiveData = i_2.z(mutableParticipantId,
                new ShareResultViewModelLambda(this, 0));
        this.mutableEvent = new MutableLiveData();
        this.event = mutableEvent;
        this.mutableTimeline = new MutableLiveData();
        this.timeline = d_2.b(mutableTimeline);
        this.mutableShareRequest = new MutableLiveData();
        this.shareRequest = d_2.b(mutableShareRequest);
        this.shareChannel = g_2.c(-2, null, 6);
        this.shareFlow = new ShareFlow(shareChannel, false);
        this.participantLiveData1 = i_2.z(
                participantIdLiveData, new ShareResultViewModelLambda(this, 1));
        this.eventLiveData = i_2.z(AppColors.currentEventId,
                new ShareResultLambda(12, eventRepository));
        ParticipantsFlow participantFlow =
                PagingKt.cachedIn(i_2.z(this.mutableParticipantId,
                        new ShareResultViewModelLambda(this, 2)));
        this.timelineState = new TimelineState(participantFlow, 3, this);
        ParticipantsFlow timelineRepositoryCachedIn =
                PagingKt.cachedIn(timelineRepository.getTimeline());
        this.timelinePager = new p_2(timelineRepositoryCachedIn, 9);
        this.mutableState = u0_2.b(0);
        this.stateFlow = new StateFlowWrapper(mutableState);
    }
}
