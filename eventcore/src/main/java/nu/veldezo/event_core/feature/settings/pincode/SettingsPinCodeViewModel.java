package nu.veldezo.event_core.feature.settings.pincode;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import liveevents.EventStreams;
import livedata.LiveEvent;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import repository.ProfileRepository;

import base.BaseViewModel;

public final class SettingsPinCodeViewModel extends BaseViewModel {
    public final ProfileRepository profileRepository;
    public final MutableLiveData mutableStatus = new MutableLiveData();
    public final LiveData status = EventStreams.of(this.mutableStatus);
    public final MutableLiveData mutableStatusRes = new MutableLiveData(Integer.valueOf((int) R.string.settings_pin_code_status_first_entry));
    public final MutableLiveData statusRes = this.mutableStatusRes;
    public String pinCode;
    /** The code typed the first time, to be typed again; null before. */
    public String firstEntry;
    /** True while the pin code is saved. */
    public final MutableLiveData loading = new MutableLiveData(false);
    /** A refusal: its message or a string resource; null: none. */
    public final MutableLiveData errorEvent = new MutableLiveData();
    /** The digits typed are to go. */
    public final LiveEvent clearEvent = new LiveEvent(1);
    /** The two codes differed. */
    public final LiveEvent shakeEvent = new LiveEvent(1);

    public SettingsPinCodeViewModel(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }
}
