package nu.veldezo.event_core.feature.settings.pincode;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.x0_2;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import repositories.ProfileRepository;

import base.BaseViewModel;

public final class SettingsPinCodeViewModel extends BaseViewModel {
    public final ProfileRepository profileRepository;
    public final MutableLiveData mutableStatus = new MutableLiveData();
    public final x0_2 status = d_2.b(this.mutableStatus);
    public final MutableLiveData mutableStatusRes = new MutableLiveData(Integer.valueOf((int) R.string.settings_pin_code_status_first_entry));
    public final MutableLiveData statusRes = this.mutableStatusRes;
    public String pinCode;

    public SettingsPinCodeViewModel(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }
}
