/*
 * Holds the notification channel states in one MutableLiveData that starts with no value;
 * settingsState is the same object, so values set through notificationSettings reach its
 * observers.
 */
package nu.veldezo.event_core.feature.profile.setup;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

public final class ProfileSetupNotificationsViewModel extends BaseViewModel {
    public final MutableLiveData notificationSettings = new MutableLiveData();
    public final MutableLiveData settingsState;

    public ProfileSetupNotificationsViewModel() {
        this.settingsState = this.notificationSettings;
    }

}
