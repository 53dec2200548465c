package nu.veldezo.event_core.feature.onboarding.name;

import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.l_2;

import flowconversions.ViewModelFlows;

import core.SettingsRepository;

import preferences.PreferencesHolder;

import java.util.LinkedHashMap;

import flows.MutableValueFlow;
import flows.NameStateMapper;
import flows.ReadOnlyStateFlow;
import flows.StateFlows;

import viewmodelbase.BaseViewModel;

import intrinsics.KotlinIntrinsics;

public final class OnboardingAnonymousNameViewModel extends BaseViewModel {
    public final SavedStateHandle savedStateHandle;
    public final ReadOnlyStateFlow nameFlow;
    public final SettingsRepository settingsRepository;
    public final l_2 nameState;

    public OnboardingAnonymousNameViewModel(SavedStateHandle savedStateHandle, SettingsRepository settingsRepository) {
        KotlinIntrinsics.checkNotNullParameter("handle", savedStateHandle);
        KotlinIntrinsics.checkNotNullParameter("settingsRepository", settingsRepository);
        this.savedStateHandle = savedStateHandle;
        this.settingsRepository = settingsRepository;
        SharedPreferences preferences = PreferencesHolder.defaultPreferences;
        if (preferences == null) {
            KotlinIntrinsics.throwUninitializedProperty("defaultPreferences");
            throw null;
        }
        String savedName = "";
        String storedName = preferences.getString("anonymous_name", "");
        if (storedName != null) {
            savedName = storedName;
        }
        // State flow for "name" in the saved state, seeded with the stored name
        LinkedHashMap flows = savedStateHandle.d;
        Object stateFlow = flows.get("name");
        if (stateFlow == null) {
            LinkedHashMap regular = savedStateHandle.a;
            if (!regular.containsKey("name")) {
                regular.put("name", savedName);
            }
            stateFlow = StateFlows.create(regular.get("name"));
            flows.put("name", stateFlow);
            flows.put("name", stateFlow);
        }
        nameFlow = new ReadOnlyStateFlow((MutableValueFlow) stateFlow);
        nameState = ViewModelFlows.asLiveData(new NameStateMapper(nameFlow, 2, this));
    }
}
