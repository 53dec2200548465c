/*
 * Drives the profile-setup avatar step: it shows a title and buttons, and reacts to an image view
 * model's LiveData streams. The fragment has two view models. One is scoped to the fragment
 * itself. The other is scoped to the back-stack entry of the profileSetup navigation graph, so it
 * lives as long as that graph does. Four activity-result launchers are registered when the
 * fragment is constructed, and their results go back through ProfileSetupImageResultCallback.
 * launchCrop builds a crop intent for a chosen image URI and sends it through the crop launcher.
 */
package nu.veldezo.event_core.feature.profile.setup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import com.canhub.cropper.CropImageActivity;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentProfileSetupImageBinding;

import androidx.activity.result.ActivityResultLauncher;

import extras.OwnerExtrasProducer;

import kotlin.Lazy;

import kotlin.LazyThreadSafetyMode;

import navigation.LazyStoreProducer;
import navigation.NavGraphEntryProducer;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.data.model.Profile;

import observers.FunctionObserver;

import owners.OwnerProducer;

import p7.CropImageOptions;

import producers.FragmentProducer;

import profilesetup.ProfileSetupImageBindingFactory;
import profilesetup.ProfileSetupImageClickListener;
import profilesetup.ProfileSetupImageCompanion;
import profilesetup.ProfileSetupImageEventHandler;
import profilesetup.ProfileSetupImageInitializer;
import profilesetup.ProfileSetupImageObserver;
import profilesetup.ProfileSetupImageResultCallback;
import profilesetup.ProfileSetupImageStateHandler;

import support.ViewModelFactoryProducer;

import theme.AppColors;

import util.CoroutineUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import f.PermissionRequestContract;
import f.CropImageContract;
import i7.ViewModelUtils;

public final class ProfileSetupImageFragment extends Hilt_ProfileSetupImageFragment {
    /**
     * The KProperty handed to the binding delegate's getValue; index 0 is the only entry and
     * stands for the binding property.
     */
    public static final KProperty[] bindingProperties = {new PropertyReference1Impl(ProfileSetupImageFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupImageBinding;", 0)};
    public static final ProfileSetupImageCompanion defaultImageSource = new ProfileSetupImageCompanion();

    /**
     * The view binding is only usable between view creation and view destruction, so getBinding
     * must not be called outside that window.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragment(this, ProfileSetupImageBindingFactory.INSTANCE);
    public final ViewModelLazy imageViewModel;
    public final ViewModelLazy profileSetupViewModel;

    public final ActivityResultLauncher galleryLauncher;
    public final ActivityResultLauncher cameraLauncher;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher cropLauncher;
    public final Lazy galleryPicker;
    public final Lazy cameraPicker;
    public final Lazy cropPicker;

    public ProfileSetupImageFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(8, this);
        // The lazy uses LazyThreadSafetyMode.NONE, which has no locking, so it must only be read
        // from one thread (the main thread).
        Lazy owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerProducer, 15));
        // The view model is created on the first getValue, not here, so constructing the fragment
        // does not touch any store.
        this.imageViewModel = ViewModelUtils.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileSetupImageViewModel.class),
                new LazyStoreProducer(owner, 17),
                new OwnerExtrasProducer(owner, 7),
                new ViewModelFactoryProducer(this, owner, 12));

        // Scoping to the profileSetup graph entry lets every fragment in that graph get the same
        // ProfileSetupViewModel instance.
        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 4);
        Lazy navGraphEntry = LazyKt.lazy(entryProducer);
        this.profileSetupViewModel = ViewModelUtils.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 15), new LazyStoreProducer(navGraphEntry, 16),
                new ViewModelFactoryProducer(this, navGraphEntry, 11));

        // Registration happens in the constructor because the Activity Result API throws if a
        // launcher is registered after the fragment has been created. The callback index (0 to 3)
        // picks which handler gets each result.
        this.galleryLauncher = registerForActivityResult(new ProfileSetupImageResultCallback(this, 0), new PermissionRequestContract(1));
        this.cameraLauncher = registerForActivityResult(new ProfileSetupImageResultCallback(this, 1), new PermissionRequestContract(2));
        this.permissionLauncher = registerForActivityResult(new ProfileSetupImageResultCallback(this, 2), new PermissionRequestContract(0));
        // Results from CropImageActivity, started in launchCrop, come back to callback index 3.
        this.cropLauncher = registerForActivityResult(new ProfileSetupImageResultCallback(this, 3), new CropImageContract());

        // The three pickers are built lazily on first access, each from an initializer chosen by
        // index 0, 1 or 2.
        ProfileSetupImageInitializer galleryInitializer = new ProfileSetupImageInitializer(this, 0);
        this.galleryPicker = LazyKt.lazy(galleryInitializer);

        ProfileSetupImageInitializer cameraInitializer = new ProfileSetupImageInitializer(this, 1);
        this.cameraPicker = LazyKt.lazy(cameraInitializer);

        ProfileSetupImageInitializer cropInitializer = new ProfileSetupImageInitializer(this, 2);
        this.cropPicker = LazyKt.lazy(cropInitializer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView textView = getBinding().title;
        // A null or zero-length source both count as "nothing chosen yet" and lead to the plain
        // title.
        CharSequence selectedSource = (CharSequence) getViewModel().imageSource.getValue();
        String title;
        if (selectedSource != null && selectedSource.length() != 0) {
            Profile profile = (Profile) getViewModel().currentProfile.getValue();
            String firstName;
            // A missing profile or first name falls back to "", so the formatted title still
            // renders. For example, a null profile with a chosen source gives the selected title
            // with an empty name.
            if (profile == null || (firstName = profile.firstName) == null) {
                firstName = "";
            }
            title = getString(R.string.profile_setup_avatar_title_selected, firstName);
        } else {
            title = getString(R.string.profile_setup_avatar_title);
        }
        textView.setText(title);

        getBinding().changeAvatarButton.setOnClickListener(new ProfileSetupImageClickListener(this, 0));
        EventButton nextButton = getBinding().nextButton;
        nextButton.setTextColor(AppColors.primaryColor());
        nextButton.setOnClickListener(new ProfileSetupImageClickListener(this, 1));

        // Every observer is tied to the view lifecycle owner, so it stops with the view rather
        // than the fragment. This avoids duplicate observers after the view is recreated.
        getViewModel().currentProfile.observe(getViewLifecycleOwner(), new ProfileSetupImageObserver(this, 0));
        // The imageUri and cropResult streams are handled through d_2.t with event handlers 0 and
        // 1, not through a plain observe call.
        d_2.t(getViewModel().imageUri, getViewLifecycleOwner(), new ProfileSetupImageEventHandler(this, 0));
        d_2.t(getViewModel().cropResult, getViewLifecycleOwner(), new ProfileSetupImageEventHandler(this, 1));
        getViewModel().imageSource.observe(getViewLifecycleOwner(), new ProfileSetupImageObserver(this, 1));
        // The four state streams share one FunctionObserver kind (12) and differ only by the
        // ProfileSetupImageStateHandler index.
        getViewModel().titleText.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 0)));
        getViewModel().buttonEnabled.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 1)));
        getViewModel().avatarUrl.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 2)));
        getViewModel().errorMessage.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 3)));
    }

    public FragmentProfileSetupImageBinding getBinding() {
        // The cast is needed because the delegate returns a plain Object.
        return (FragmentProfileSetupImageBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public ProfileSetupImageViewModel getViewModel() {
        // Returns only the fragment-scoped image view model; the graph-scoped one is reached
        // through its own field.
        return (ProfileSetupImageViewModel) this.imageViewModel.getValue();
    }

    /**
     * The picked image URI becomes the crop source. The cropped result arrives asynchronously
     * through the cropLauncher callback, not as a return value.
     */
    public void launchCrop(Uri uri) {
        // Square crop options for the avatar image
        CropImageOptions options = new CropImageOptions();
        options.S0 = false;
        options.Q0 = false;
        options.R0 = false;
        options.o0 = 1;
        options.p0 = 1;
        options.n0 = true;
        options.J0 = 90;
        // requireContext throws if the fragment is not attached, so launchCrop may only be called
        // while the fragment is attached.
        Context context = requireContext();
        // Called after all fields are set and before the options are parcelled into the intent.
        options.a();
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle extras = new Bundle();
        // CropImageActivity reads these keys from the nested bundle, so the outer extra must be
        // named CROP_IMAGE_EXTRA_BUNDLE and hold both the source and the options.
        extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", extras);
        this.cropLauncher.launch(intent);
    }
}
