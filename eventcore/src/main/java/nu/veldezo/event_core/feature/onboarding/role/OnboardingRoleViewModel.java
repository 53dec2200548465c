package nu.veldezo.event_core.feature.onboarding.role;

import androidx.lifecycle.l_2;

import flowconversions.ViewModelFlows;

import preferences.PreferencesHolder;

import flows.MutableStateFlow;
import flows.StateFlows;

import nu.veldezo.event_core.data.model.ProfileRole;

import viewmodelbase.BaseViewModel;

import intrinsics.KotlinIntrinsics;

public final class OnboardingRoleViewModel extends BaseViewModel {
    public final MutableStateFlow selectedRoleFlow = StateFlows.create(null);
    public final l_2 selectedRole = ViewModelFlows.asLiveData(selectedRoleFlow);

    public final void selectRole(ProfileRole role) {
        KotlinIntrinsics.checkNotNullParameter("role", role);
        PreferencesHolder.saveRole(role);
        selectedRoleFlow.setValue(role);
    }
}
