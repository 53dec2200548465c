package nu.veldezo.event_core.feature.newsletter;

import androidx.lifecycle.s1_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import base.BaseViewModel;

import data.ProfileRepository;

import java.util.Map;

import k5.j0_2;

import rf.b_2;

public final class NewsletterViewModel extends BaseViewModel {

    public final ProfileRepository profileRepository;
    public final j0_2 profileFlow;
    public final y0_2 mutableState;
    public final x0_2 stateLiveData;

    public NewsletterViewModel(s1_2 handle, ProfileRepository profileRepository) {
        b_2.k("handle", handle);
        b_2.k("profileRepository", profileRepository);
        this.profileRepository = profileRepository;
        // Navigation arguments are validated here but not used further
        Map values = handle.a;
        Boolean isFromProfile;
        if (values.containsKey("isFromProfile")) {
            isFromProfile = (Boolean) handle.b("isFromProfile");
            if (isFromProfile == null) {
                throw new IllegalArgumentException("Argument \"isFromProfile\" of type boolean does not support null values");
            }
        } else {
            isFromProfile = Boolean.FALSE;
        }
        Boolean isGeneralUpdate;
        if (values.containsKey("isGeneralUpdate")) {
            isGeneralUpdate = (Boolean) handle.b("isGeneralUpdate");
            if (isGeneralUpdate == null) {
                throw new IllegalArgumentException("Argument \"isGeneralUpdate\" of type boolean does not support null values");
            }
        } else {
            isGeneralUpdate = Boolean.FALSE;
        }
        isFromProfile.booleanValue();
        isGeneralUpdate.booleanValue();
        this.profileFlow = profileRepository.getProfile();
        y0_2 state = new y0_2();
        this.mutableState = state;
        this.stateLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.b(state);
    }
}
