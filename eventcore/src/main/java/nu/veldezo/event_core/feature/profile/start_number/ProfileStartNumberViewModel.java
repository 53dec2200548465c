/*
 * Holds the state of the start number sheet. Values placed in profile feed a
 * distinct-until-changed stream, a combined stream built with resultState, and the derived saved
 * and anonymous streams. onProfileLoaded turns a Profile into one of three result objects that
 * observers of resultState receive. The other setters push plain values into their own
 * MutableLiveData, and refreshProfile runs RefreshProfileJob in the view model scope, so the job
 * is cancelled when the view model is cleared.
 */
package nu.veldezo.event_core.feature.profile.start_number;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import liveevents.EventStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;
import livedata.LiveEvent;

import startnumber.LambdaWrapper;

import repository.ProfileRepository;

import startnumber.NoPrompt;
import startnumber.ParticipantState;
import startnumber.ProfileStartNumberAnalytics;
import startnumber.RefreshProfileJob;
import startnumber.StartNumberPrompt;

import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;

import intrinsics.KotlinIntrinsics;

import util.CoroutineUtils;

import extensions.LiveDataUtils;

import combine.LiveDataCombiner;

public final class ProfileStartNumberViewModel extends BaseViewModel {

    public final ProfileRepository profileRepository;
    public final MutableLiveData profile;
    public final MediatorLiveData distinctProfile;
    public final MutableLiveData mutableResultState;
    public final MutableLiveData resultState;
    public final MutableLiveData mutableInputEnabled;
    public final MutableLiveData inputEnabled;
    public final MutableLiveData mutableDialogTrigger;
    public final LiveData dialogTrigger;
    public final MediatorLiveData combinedState;
    public final ProfileStartNumberAnalytics analytics;
    // The edit-profile start number screen: the number typed, saving, why it is refused, whether it is the one saved or none is.
    public final MutableLiveData startNumber = new MutableLiveData();
    public final LiveEvent events = new LiveEvent(1);
    /**
     * Starts as false so that observers get a defined value before any load runs.
     */
    public final MutableLiveData loading = new MutableLiveData(false);
    public final MutableLiveData inputError = new MutableLiveData();
    public final LiveData saved;
    public final LiveData anonymous;

    public ProfileStartNumberViewModel(ProfileRepository profileRepository, ProfileStartNumberAnalytics analytics) {
        super();
        KotlinIntrinsics.checkNotNullParameter("profileRepository", profileRepository);
        this.profileRepository = profileRepository;
        this.analytics = analytics;
        profile = new MutableLiveData();
        // Observers of distinctProfile hear a profile only when it differs, by equals, from the
        // last one emitted.
        distinctProfile = LiveDataUtils.distinctUntilChanged(profile);
        mutableResultState = new MutableLiveData();
        // The same instance under a second name, so a value set through either field reaches both
        // sets of observers.
        resultState = mutableResultState;
        mutableInputEnabled = new MutableLiveData();
        inputEnabled = mutableInputEnabled;
        mutableDialogTrigger = new MutableLiveData();
        dialogTrigger = EventStreams.of(mutableDialogTrigger);
        // Emits when either profile or resultState changes, and the combined pair is mapped
        // through LambdaWrapper with selector 9.
        combinedState = LiveDataUtils.map(LiveDataCombiner.combine(profile, resultState), new LambdaWrapper(9));
        saved = startnumber.EditStartNumberKt.isSaved(startNumber, profile);
        anonymous = startnumber.EditStartNumberKt.hasNone(profile);
    }

    public final void triggerDialog() {
        mutableDialogTrigger.setValue(true);
    }

    /**
     * Registered participants get a ParticipantState. Otherwise StartNumberPrompt is chosen only
     * when eventSettings and its startNumber are both non-null and participant is null; every
     * other case gives NoPrompt. Example: no eventSettings gives NoPrompt.
     */
    public final void onProfileLoaded(final Profile profile) {
        KotlinIntrinsics.checkNotNullParameter("profile", profile);
        boolean registered = profile.isRegisteredParticipant();
        Participant participant = profile.participant;
        Object result;
        if (registered) {
            // A profile that reports itself registered but has a null participant fails here
            // instead of producing a ParticipantState.
            KotlinIntrinsics.checkNotNull(participant);
            result = new ParticipantState(participant);
        } else {
            EventSettings eventSettings = profile.eventSettings;
            result = (eventSettings != null ? eventSettings.startNumber : null) != null && participant == null ? StartNumberPrompt.INSTANCE : NoPrompt.INSTANCE;
        }
        mutableResultState.setValue(result);
    }

    public final void setInputEnabled(boolean enabled) {
        mutableInputEnabled.setValue(enabled);
    }

    public final void refreshProfile() {
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new RefreshProfileJob(this, null), 3);
    }
}
