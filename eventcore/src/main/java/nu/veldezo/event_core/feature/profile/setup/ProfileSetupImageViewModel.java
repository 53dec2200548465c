package nu.veldezo.event_core.feature.profile.setup;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import base.BaseViewModel;

import data.BoundFunction;
import data.ProfileRepository;

import k5.j0_2;

import support.ImageStateMapper;

import w7.i_2;

public final class ProfileSetupImageViewModel extends BaseViewModel {
    public final y0_2 cropResultInput;
    public final ProfileRepository profileRepository;
    public final y0_2 selectedImageSource;
    public final j0_2 currentProfile;
    public final boolean isLastPage;
    public final y0_2 imageUriInput;
    public final y0_2 imageSource;
    public final x0_2 titleText;
    public final x0_2 buttonEnabled;
    public final x0_2 avatarUrl;
    public final x0_2 errorMessage;
    public final x0_2 imageUri;
    public final x0_2 cropResult;

    public ProfileSetupImageViewModel(SavedStateHandle savedStateHandle, ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
        this.currentProfile = profileRepository.getProfile();

        Boolean bool = (Boolean) savedStateHandle.b("extra_is_last_page");
        this.isLastPage = bool != null ? bool.booleanValue() : false;

        this.selectedImageSource = new y0_2(null);
        this.imageSource = this.selectedImageSource;

        this.titleText = i_2.o(this.imageSource, new ImageStateMapper(5));
        this.buttonEnabled = i_2.o(this.imageSource, new ImageStateMapper(6));
        this.avatarUrl = i_2.o(this.imageSource, new BoundFunction(24, this));
        this.errorMessage = i_2.o(this.imageSource, new ImageStateMapper(7));

        this.imageUriInput = new y0_2();
        this.imageUri = androidx.camera.extensions.internal.sessionprocessor.d_2.b(this.imageUriInput);

        this.cropResultInput = new y0_2();
        this.cropResult = androidx.camera.extensions.internal.sessionprocessor.d_2.b(this.cropResultInput);
    }
}
