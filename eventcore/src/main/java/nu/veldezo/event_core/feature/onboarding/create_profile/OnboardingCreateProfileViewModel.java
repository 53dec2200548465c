/*
 * View model for the create-profile step that only holds the SettingsRepository it is given,
 * rejecting null when constructed.
 */
package nu.veldezo.event_core.feature.onboarding.create_profile;

import repository.SettingsRepository;

import androidx.lifecycle.ViewModel;

import intrinsics.KotlinIntrinsics;

public final class OnboardingCreateProfileViewModel extends ViewModel {
    public final SettingsRepository settingsRepository;

    public OnboardingCreateProfileViewModel(SettingsRepository settingsRepository) {
        KotlinIntrinsics.checkNotNull("settingsRepository", settingsRepository);
        this.settingsRepository = settingsRepository;
    }
}
