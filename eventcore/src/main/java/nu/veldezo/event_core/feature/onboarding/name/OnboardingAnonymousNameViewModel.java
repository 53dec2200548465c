/*
 * Holds the anonymous name entered during onboarding. The starting value is the name in the saved
 * state if there is one, otherwise the "anonymous_name" preference, otherwise an empty string.
 * nameFlow exposes that value read-only, and nameState maps it to LiveData for the fragment.
 * saveName stores the current value through the settings repository and then emits it on events.
 */
package nu.veldezo.event_core.feature.onboarding.name;

import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.LiveData;

import livedata.LiveEvent;

import flowconversions.ViewModelFlows;

import repository.SettingsRepository;

import preferences.AppPreferences;


import kotlinx.coroutines.flow.MutableStateFlow;
import flows.NameStateMapper;
import flows.ReadOnlyStateFlow;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

public final class OnboardingAnonymousNameViewModel extends BaseViewModel {
    public final SavedStateHandle savedStateHandle;
    public final ReadOnlyStateFlow nameFlow;
    public final SettingsRepository settingsRepository;
    public final LiveData nameState;
    /** The name is saved. */
    public final LiveEvent events = new LiveEvent(1);

    public OnboardingAnonymousNameViewModel(SavedStateHandle savedStateHandle, SettingsRepository settingsRepository) {
        KotlinIntrinsics.checkNotNullParameter("handle", savedStateHandle);
        KotlinIntrinsics.checkNotNullParameter("settingsRepository", settingsRepository);
        this.savedStateHandle = savedStateHandle;
        this.settingsRepository = settingsRepository;
        SharedPreferences preferences = AppPreferences.defaultPreferences;
        // AppPreferences must be initialized before this view model is built; if it is not,
        // construction throws instead of continuing with no stored name.
        if (preferences == null) {
            KotlinIntrinsics.throwUninitializedProperty("defaultPreferences");
            throw null;
        }
        String savedName = "";
        String storedName = preferences.getString("anonymous_name", "");
        // A null result falls back to the empty string, so savedName is never null.
        if (storedName != null) {
            savedName = storedName;
        }
        // State flow for "name" in the saved state, seeded with the stored name
        Object stateFlow = savedStateHandle.getMutableStateFlow("name", savedName);
        // A value already held under "name", for example after process recreation, takes
        // precedence over savedName; the read-only wrapper leaves the saved state as the only
        // writer.
        nameFlow = new ReadOnlyStateFlow((MutableStateFlow) stateFlow);
        nameState = ViewModelFlows.asLiveData(new NameStateMapper(nameFlow, 2, this));
    }

    /** Keeps the name typed as the anonymous user's name. */
    public final void saveName() {
        // Uses whatever is current, so an empty string is saved if nothing was typed.
        String name = (String) nameFlow.flow.getValue();
        settingsRepository.saveAnonymousName(name);
        // Emitted only after the repository call returns, so observers react after the save.
        events.setValue(name);
    }
}
