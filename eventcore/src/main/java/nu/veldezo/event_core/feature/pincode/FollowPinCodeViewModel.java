package nu.veldezo.event_core.feature.pincode;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import gi.ParticipantRepository;
import gi.QueryFunction;

import oi.BaseViewModel;

import rf.KotlinIntrinsics;

import w7.Transformations;

public final class FollowPinCodeViewModel extends BaseViewModel {
    public final ParticipantRepository participantsRepository;
    public final MutableLiveData pinCodeLiveData;
    public final MediatorLiveData pinCodeState;

    public FollowPinCodeViewModel(ParticipantRepository participantsRepository) {
        super();
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantsRepository);
        this.participantsRepository = participantsRepository;
        this.pinCodeLiveData = new MutableLiveData();
        this.pinCodeState = Transformations.map(this.pinCodeLiveData, new QueryFunction(19, this));
    }
}
