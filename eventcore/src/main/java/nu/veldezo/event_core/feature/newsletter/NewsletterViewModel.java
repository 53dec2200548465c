/*
 * View model for the newsletter sheet. It checks the isFromProfile and isGeneralUpdate arguments
 * in the saved state and exposes the repository's profile LiveData. State is published through a
 * MutableLiveData that observers see read-only as stateLiveData, and results are sent through
 * events.
 */
package nu.veldezo.event_core.feature.newsletter;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import base.BaseViewModel;
import repository.ProfileRepository;
import livedata.LiveEvent;
import kotlin.jvm.internal.Intrinsics;

public final class NewsletterViewModel extends BaseViewModel {
    public final ProfileRepository profileRepository;
    public final LiveData profileFlow;
    public final MutableLiveData mutableState;
    public final LiveData stateLiveData;
    /** A sign-up the server accepted. */
    public final LiveEvent events = new LiveEvent(1);

    public NewsletterViewModel(SavedStateHandle handle, ProfileRepository profileRepository) {
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
        this.profileRepository = profileRepository;
        // Navigation arguments are validated here but not used further
        Boolean isFromProfile;
        // A missing key defaults to false, but a key present with a null value throws, since the
        // argument is a non-null boolean.
        if (handle.contains("isFromProfile")) {
            isFromProfile = (Boolean) handle.get("isFromProfile");
            if (isFromProfile == null) {
                throw new IllegalArgumentException("Argument \"isFromProfile\" of type boolean does not support null values");
            }
        } else {
            isFromProfile = Boolean.FALSE;
        }
        Boolean isGeneralUpdate;
        if (handle.contains("isGeneralUpdate")) {
            isGeneralUpdate = (Boolean) handle.get("isGeneralUpdate");
            if (isGeneralUpdate == null) {
                throw new IllegalArgumentException("Argument \"isGeneralUpdate\" of type boolean does not support null values");
            }
        } else {
            isGeneralUpdate = Boolean.FALSE;
        }
        isFromProfile.booleanValue();
        isGeneralUpdate.booleanValue();
        // profile() is called once here, so every observer shares the same LiveData instance.
        this.profileFlow = profileRepository.profile();
        // One object backs both fields: mutableState takes writes inside the view model, and
        // stateLiveData is what observers see. It starts with no value, so observers get nothing
        // until a value is set.
        MutableLiveData state = new MutableLiveData();
        this.mutableState = state;
        this.stateLiveData = state;
    }
}
