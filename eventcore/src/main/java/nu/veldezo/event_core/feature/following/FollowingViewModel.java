package nu.veldezo.event_core.feature.following;

import androidx.camera.core.e_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

import followingui.FollowingAnalytics;

import livedata.QueryLiveData;

import mediators.MediatorUpdater;

import observers.ObserverWrapper;

import repositories.ParticipantRepository;

/**
 * View model for FollowingFragment.
 */
public final class FollowingViewModel extends BaseViewModel {

    public final ParticipantRepository participantsRepository;

    public final FollowingAnalytics analytics;

    public final QueryLiveData participants;

    public final MediatorLiveData items;

    public FollowingViewModel(ParticipantRepository participantsRepository, FollowingAnalytics analytics) {
        super();
        this.participantsRepository = participantsRepository;
        this.analytics = analytics;
        QueryLiveData participants = participantsRepository.getParticipants();
        this.participants = participants;
        MediatorLiveData mediator = new MediatorLiveData();
        MediatorUpdater updater = new MediatorUpdater(mediator, 1);
        mediator.m(participants, new ObserverWrapper(17, updater));
        this.items = d_2.g(mediator, e_2.H(this), 300L);
    }
}
