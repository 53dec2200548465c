package nu.veldezo.event_core.feature.profile.setup;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import base.BaseViewModel;

import data.BoundFunction;

import livedata.LiveDataUtils;

public final class ProfileSetupGpsViewModel extends BaseViewModel {
    public final boolean isLastPage;
    public final y0_2 isLastPageInput;
    public final x0_2 canContinue;
    public final y0_2 gpsEnabledInput;

    public ProfileSetupGpsViewModel(SavedStateHandle savedStateHandle) {
        Boolean bool = (Boolean) savedStateHandle.b("extra_is_last_page");
        this.isLastPage = bool != null ? bool.booleanValue() : false;

        Boolean initial = Boolean.FALSE;
        this.isLastPageInput = new y0_2(initial);
        this.gpsEnabledInput = new y0_2(initial);

        this.canContinue = w7.i_2.o(LiveDataUtils.combine(this.isLastPageInput, this.gpsEnabledInput), new BoundFunction(23, this));
    }

}
