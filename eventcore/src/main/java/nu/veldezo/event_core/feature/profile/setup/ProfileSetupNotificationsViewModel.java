package nu.veldezo.event_core.feature.profile.setup;

import androidx.lifecycle.y0_2;

import base.BaseViewModel;

public final class ProfileSetupNotificationsViewModel extends BaseViewModel {
    public final y0_2 notificationSettings = new y0_2();
    public final y0_2 settingsState;

    public ProfileSetupNotificationsViewModel() {
        this.settingsState = this.notificationSettings;
    }

}
