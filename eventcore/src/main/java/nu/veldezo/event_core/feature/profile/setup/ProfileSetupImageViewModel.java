/*
 * Backs the image step of profile setup. It exposes the repository's profile LiveData and reads
 * the "extra_is_last_page" argument, which is false when absent. Title text, button state, avatar
 * URL and error message are all mapped from one image source LiveData. Two more inputs, an image
 * URI and a crop result, each pass through d_2.b to give the exposed imageUri and cropResult.
 */
package nu.veldezo.event_core.feature.profile.setup;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import data.BoundFunction;
import repository.ProfileRepository;

import support.ImageStateMapper;

import w7.Transformations;

public final class ProfileSetupImageViewModel extends BaseViewModel {
    public final MutableLiveData cropResultInput;
    public final ProfileRepository profileRepository;
    public final MutableLiveData selectedImageSource;
    public final LiveData currentProfile;
    public final boolean isLastPage;
    public final MutableLiveData imageUriInput;
    public final MutableLiveData imageSource;
    public final LiveData titleText;
    public final LiveData buttonEnabled;
    public final LiveData avatarUrl;
    public final LiveData errorMessage;
    public final LiveData imageUri;
    public final LiveData cropResult;

    public ProfileSetupImageViewModel(SavedStateHandle savedStateHandle, ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
        this.currentProfile = profileRepository.getProfileLiveData();

        Boolean bool = (Boolean) savedStateHandle.get("extra_is_last_page");
        this.isLastPage = bool != null ? bool.booleanValue() : false;

        // Starts out holding an explicit null; imageSource is the same object, so a value set here
        // reaches all four mappings below.
        this.selectedImageSource = new MutableLiveData(null);
        this.imageSource = this.selectedImageSource;

        this.titleText = Transformations.map(this.imageSource, new ImageStateMapper(5));
        this.buttonEnabled = Transformations.map(this.imageSource, new ImageStateMapper(6));
        // Unlike the three ImageStateMapper mappings, the avatar mapping is bound to this view
        // model instance.
        this.avatarUrl = Transformations.map(this.imageSource, new BoundFunction(24, this));
        this.errorMessage = Transformations.map(this.imageSource, new ImageStateMapper(7));

        // Created with no initial value, unlike selectedImageSource.
        this.imageUriInput = new MutableLiveData();
        this.imageUri = androidx.camera.extensions.internal.sessionprocessor.d_2.b(this.imageUriInput);

        this.cropResultInput = new MutableLiveData();
        this.cropResult = androidx.camera.extensions.internal.sessionprocessor.d_2.b(this.cropResultInput);
    }
}
