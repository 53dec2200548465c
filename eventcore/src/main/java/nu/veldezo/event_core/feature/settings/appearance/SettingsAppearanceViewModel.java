/*
 * Exposes the stored app appearance as LiveData, seeded once from AppearanceStore at construction.
 * appearance and mutableAppearance are the same object, so a value set through one is what
 * observers of the other receive.
 */
package nu.veldezo.event_core.feature.settings.appearance;

import androidx.lifecycle.MutableLiveData;

import appearancestore.AppearanceStore;

import base.BaseViewModel;

public final class SettingsAppearanceViewModel extends BaseViewModel {
    public final MutableLiveData mutableAppearance;
    public final MutableLiveData appearance;

    public SettingsAppearanceViewModel() {
        super();
        MutableLiveData appearanceData = new MutableLiveData(AppearanceStore.getAppearance());
        this.mutableAppearance = appearanceData;
        this.appearance = appearanceData;
    }
}
