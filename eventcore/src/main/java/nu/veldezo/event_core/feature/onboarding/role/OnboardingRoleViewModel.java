/*
 * Holds the chosen profile role, starting at null for no choice, and exposes it as LiveData for
 * the role fragment. selectRole writes the role to preferences and then updates the flow.
 */
package nu.veldezo.event_core.feature.onboarding.role;

import androidx.lifecycle.LiveData;

import flowconversions.ViewModelFlows;

import preferences.AppPreferences;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import nu.veldezo.event_core.data.model.ProfileRole;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

public final class OnboardingRoleViewModel extends BaseViewModel {
    public final MutableStateFlow selectedRoleFlow = StateFlowKt.MutableStateFlow(null);
    public final LiveData selectedRole = ViewModelFlows.asLiveData(selectedRoleFlow);

    public final void selectRole(ProfileRole role) {
        KotlinIntrinsics.checkNotNullParameter("role", role);
        AppPreferences.saveRole(role);
        // StateFlow ignores a value equal to the current one, so picking the same role again saves
        // it again but does not notify observers.
        selectedRoleFlow.setValue(role);
    }
}
