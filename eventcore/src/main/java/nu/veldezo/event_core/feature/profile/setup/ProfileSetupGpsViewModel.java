/*
 * Reads the "extra_is_last_page" argument from the saved state, taking a missing value as false,
 * and keeps three Boolean inputs that all start at false. canContinue is derived by combining
 * isLastPageInput with gpsEnabledInput and mapping the result through a function bound to this
 * view model.
 */
package nu.veldezo.event_core.feature.profile.setup;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import data.BoundFunction;

import livedata.LiveDataUtils;

public final class ProfileSetupGpsViewModel extends BaseViewModel {
    public final boolean isLastPage;
    public final MutableLiveData<Boolean> isLastPageInput;
    public final LiveData<Boolean> canContinue;
    public final MutableLiveData<Boolean> gpsEnabledInput;
    public final MutableLiveData<Boolean> isGpsEnabledInput;

    public ProfileSetupGpsViewModel(SavedStateHandle savedStateHandle) {
        Boolean bool = (Boolean) savedStateHandle.get("extra_is_last_page");
        this.isLastPage = bool != null ? bool.booleanValue() : false;

        Boolean initial = Boolean.FALSE;
        this.isLastPageInput = new MutableLiveData<>(initial);
        this.gpsEnabledInput = new MutableLiveData<>(initial);
        // isGpsEnabledInput takes no part in canContinue.
        this.isGpsEnabledInput = new MutableLiveData<>(initial);

        this.canContinue = (LiveData) w7.Transformations.map(LiveDataUtils.combine(this.isLastPageInput, this.gpsEnabledInput), new BoundFunction(23, this));
    }

}
