package nu.veldezo.event_core.feature.pincode;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import repository.ParticipantRepository;
import gi.QueryFunction;

import base.BaseViewModel;

import livedata.LiveEvent;

import intrinsics.KotlinIntrinsics;

import androidx.lifecycle.Transformations;

public final class FollowPinCodeViewModel extends BaseViewModel {
    public final ParticipantRepository participantsRepository;
    public final MutableLiveData pinCodeLiveData;
    public final LiveData pinCodeState;
    /** True while the participant is followed. */
    public final MutableLiveData loading = new MutableLiveData(false);
    /** The refusal's message; null: none. */
    public final MutableLiveData error = new MutableLiveData();
    /** Followed: the participant. */
    public final LiveEvent resultEvent = new LiveEvent(1);
    /** Refused: the answer's status. */
    public final LiveEvent errorEvent = new LiveEvent(1);
    /** The user whose pin code it is, when a QR code named them; else null. */
    public Long profileId;

    public FollowPinCodeViewModel(ParticipantRepository participantsRepository) {
        super();
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantsRepository);
        this.participantsRepository = participantsRepository;
        this.pinCodeLiveData = new MutableLiveData();
        this.pinCodeState = Transformations.map(this.pinCodeLiveData, new QueryFunction(19, this));
    }
}
