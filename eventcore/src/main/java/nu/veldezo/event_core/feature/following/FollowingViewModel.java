/*
 * Holds the followed participants, a loading flag and a debounced item stream for
 * FollowingFragment. participants comes directly from the repository. items mirrors it through a
 * MediatorLiveData, and that mirror is debounced in the view model's scope.
 */
package nu.veldezo.event_core.feature.following;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import base.BaseViewModel;

import participantsui.FollowingAnalytics;

import livedata.LiveDataDebounce;



import repository.ParticipantRepository;

/**
 * View model for FollowingFragment.
 */
public final class FollowingViewModel extends BaseViewModel {

    public final ParticipantRepository participantsRepository;

    public final FollowingAnalytics analytics;

    public final LiveData participants;

    /** True while the followed participants load. */
    public final MutableLiveData loadingState = new MutableLiveData(false);

    public final LiveData items;

    public FollowingViewModel(ParticipantRepository participantsRepository, FollowingAnalytics analytics) {
        super();
        this.participantsRepository = participantsRepository;
        this.analytics = analytics;
        LiveData participants = participantsRepository.getParticipants();
        this.participants = participants;
        MediatorLiveData mediator = new MediatorLiveData();
        // The mediator copies every participants value unchanged, so it changes only when the
        // repository LiveData changes and only while the mediator has an active observer.
        mediator.addSource(participants, mediator::setValue);
        // Debounced with a delay of 300L in viewModelScope, which is cancelled when the view model
        // is cleared.
        this.items = LiveDataDebounce.debounce(mediator, ViewModelKt.getViewModelScope(this), 300L);
    }
}
