package nu.veldezo.event_core.feature.profile.setup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bh.h_2;

import binding.ViewBindingProperty;

import com.canhub.cropper.CropImageActivity;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentProfileSetupImageBinding;

import e.e_2;

import extras.OwnerExtrasProducer;

import ig.k_2;

import kotlin.LazyThreadSafetyMode;

import navigation.LazyStoreProducer;
import navigation.NavGraphEntryProducer;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.data.model.Profile;

import observers.FunctionObserver;

import owners.OwnerProducer;

import p7.m_2;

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

import vg.q_2;
import vg.x_2;

public final class ProfileSetupImageFragment extends Hilt_ProfileSetupImageFragment {
    public static final h_2[] bindingProperties = {new q_2(ProfileSetupImageFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupImageBinding;")};
    public static final ProfileSetupImageCompanion defaultImageSource = new ProfileSetupImageCompanion();

    public final ViewBindingProperty bindingDelegate = d_2.D(this, ProfileSetupImageBindingFactory.INSTANCE);
    public final ViewModelLazy imageViewModel;
    public final ViewModelLazy profileSetupViewModel;

    public final e_2 galleryLauncher;
    public final e_2 cameraLauncher;
    public final e_2 permissionLauncher;
    public final e_2 cropLauncher;
    public final k_2 galleryPicker;
    public final k_2 cameraPicker;
    public final k_2 cropPicker;

    public ProfileSetupImageFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(8, this);
        ig.d_2 owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerProducer, 15));
        this.imageViewModel = i7.a_2.g(this, x_2.a(ProfileSetupImageViewModel.class),
                new LazyStoreProducer(owner, 17),
                new OwnerExtrasProducer(owner, 7),
                new ViewModelFactoryProducer(this, owner, 12));

        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 4);
        k_2 navGraphEntry = new k_2(entryProducer);
        this.profileSetupViewModel = i7.a_2.g(this, x_2.a(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 15), new LazyStoreProducer(navGraphEntry, 16),
                new ViewModelFactoryProducer(this, navGraphEntry, 11));

        this.galleryLauncher = U(new ProfileSetupImageResultCallback(this, 0), new f.b_2(1));
        this.cameraLauncher = U(new ProfileSetupImageResultCallback(this, 1), new f.b_2(2));
        this.permissionLauncher = U(new ProfileSetupImageResultCallback(this, 2), new f.b_2(0));
        this.cropLauncher = U(new ProfileSetupImageResultCallback(this, 3), new f.d_2());

        ProfileSetupImageInitializer galleryInitializer = new ProfileSetupImageInitializer(this, 0);
        this.galleryPicker = new k_2(galleryInitializer);

        ProfileSetupImageInitializer cameraInitializer = new ProfileSetupImageInitializer(this, 1);
        this.cameraPicker = new k_2(cameraInitializer);

        ProfileSetupImageInitializer cropInitializer = new ProfileSetupImageInitializer(this, 2);
        this.cropPicker = new k_2(cropInitializer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView textView = getBinding().title;
        CharSequence selectedSource = (CharSequence) getViewModel().imageSource.getValue();
        String title;
        if (selectedSource != null && selectedSource.length() != 0) {
            Profile profile = (Profile) getViewModel().currentProfile.getValue();
            String firstName;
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

        getViewModel().currentProfile.observe(getViewLifecycleOwner(), new ProfileSetupImageObserver(this, 0));
        d_2.t(getViewModel().imageUri, getViewLifecycleOwner(), new ProfileSetupImageEventHandler(this, 0));
        d_2.t(getViewModel().cropResult, getViewLifecycleOwner(), new ProfileSetupImageEventHandler(this, 1));
        getViewModel().imageSource.observe(getViewLifecycleOwner(), new ProfileSetupImageObserver(this, 1));
        getViewModel().titleText.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 0)));
        getViewModel().buttonEnabled.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 1)));
        getViewModel().avatarUrl.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 2)));
        getViewModel().errorMessage.observe(getViewLifecycleOwner(), new FunctionObserver(12, new ProfileSetupImageStateHandler(this, 3)));
    }

    public FragmentProfileSetupImageBinding getBinding() {
        return (FragmentProfileSetupImageBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public ProfileSetupImageViewModel getViewModel() {
        return (ProfileSetupImageViewModel) this.imageViewModel.getValue();
    }

    public void launchCrop(Uri uri) {
        // Square crop options for the avatar image
        m_2 options = new m_2();
        options.S0 = false;
        options.Q0 = false;
        options.R0 = false;
        options.o0 = 1;
        options.p0 = 1;
        options.n0 = true;
        options.J0 = 90;
        Context context = X();
        options.a();
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", extras);
        this.cropLauncher.a(intent);
    }
}
