/*
 * Profile editing screen. It logs a view event, lists profile entries through a ProfileAdapter in
 * a recycler view, and observes the main view model's profile data and the edit-profile view
 * model's state for as long as the view lives. The edit-profile view model is obtained with the
 * editProfile id, which the country screen also uses. The constructor registers four result
 * launchers, named for gallery, camera, permission and crop, each routed to ResultCallback with
 * its own index from 0 to 3. startCrop sends an image uri into the crop launcher.
 */
package nu.veldezo.event_core.feature.settings.editprofile;

import androidx.navigation.NavController;

import al.ProfileAdapter;
import al.ObserverWrapper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.LiveData;

import kotlin.reflect.KProperty;

import ck.OwnerProducer;

import cl.ProfileAnalytics;
import cl.ProfileCallbacks;
import cl.ResultCallback;
import cl.ViewBindingFactory;
import cl.CropCallback;

import com.canhub.cropper.CropImageActivity;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dc.PreferencesProvider;

import androidx.activity.result.ActivityResultLauncher;

import i7.ViewModelUtils;

import ig.LazyValue;

import ii.SettingsEditProfileBinding;

import k8.ClickListener;

import kk.ParameterizedLambda;

import nu.veldezo.event_core.feature.main.MainViewModel;

import rf.KotlinIntrinsics;

import s4.ViewLifecycleOwner;
import s4.ObserverAdapter;

import sk.StoreOwnerLambda;

import tk.ViewModelFactoryBuilder;

import vg.PropertyReference1Impl;
import vg.Reflection;

import xc.ViewBindingProperty;

import xh.AppColors;

import f.PermissionRequestContract;
import f.CropImageContract;

import uh.AnalyticsEvent;
import uh.AnalyticsParams;

import pi.DefaultViewModelFactory;

import p7.CropImageOptions;

public final class SettingsEditProfileFragment extends Hilt_SettingsEditProfileFragment {

    /**
     * Filled by the static block; getBinding passes element 0 to the binding delegate.
     */
    public static final KProperty[] $$delegatedProperties;
    /**
     * Null until onViewCreated builds it; a new adapter is made each time the view is recreated.
     */
    public ProfileAdapter adapter;
    public final ViewBindingProperty binding$delegate = d_2.C(this, ViewBindingFactory.INSTANCE, new ProfileCallbacks(this, 2));
    public final ViewModelLazy viewModel$delegate;
    public final ViewModelLazy mainViewModel$delegate;
    public final LazyValue lazyPreferences$delegate;
    public final ActivityResultLauncher galleryLauncher;
    public final ActivityResultLauncher cameraLauncher;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher cropLauncher;
    public final LazyValue lazyCropIntent$delegate;

    public SettingsEditProfileFragment() {
        super();

        OwnerProducer fragIsRootProducer = new OwnerProducer(this, R.id.editProfile, 10);
        // The store producer (16), the extras lambda (17) and the factory builder (6) all take
        // this same viewModelFrag, so they all resolve against one owner source.
        LazyValue viewModelFrag = new LazyValue(fragIsRootProducer);
        ParameterizedLambda vmStoreProducer = new ParameterizedLambda(viewModelFrag, 16);
        this.viewModel$delegate = ViewModelUtils.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsEditProfileViewModel.class), vmStoreProducer, new ParameterizedLambda(viewModelFrag, 17), new ViewModelFactoryBuilder(this, viewModelFrag, 6));
        // The main view model uses StoreOwnerLambda indices 17 and 18 and DefaultViewModelFactory
        // index 22, with no editProfile id.
        this.mainViewModel$delegate = ViewModelUtils.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new StoreOwnerLambda(17, this), new DefaultViewModelFactory(this, 22), new StoreOwnerLambda(18, this));
        this.lazyPreferences$delegate = PreferencesProvider.create(this);
        PermissionRequestContract galleryContract = new PermissionRequestContract(1);
        // Launchers must be registered while the fragment is being constructed; AndroidX rejects
        // registration once the fragment is created. That is why all four are registered here and
        // not in onViewCreated.
        this.galleryLauncher = registerForActivityResult(new ResultCallback(this, 0), galleryContract);
        PermissionRequestContract cameraContract = new PermissionRequestContract(2);
        this.cameraLauncher = registerForActivityResult(new ResultCallback(this, 1), cameraContract);
        PermissionRequestContract permissionContract = new PermissionRequestContract(0);
        this.permissionLauncher = registerForActivityResult(new ResultCallback(this, 2), permissionContract);
        CropImageContract cropContract = new CropImageContract();
        this.cropLauncher = registerForActivityResult(new ResultCallback(this, 3), cropContract);
        CropCallback cropCallback = new CropCallback(this, 0);
        // The crop intent is held in a LazyValue built from CropCallback index 0.
        this.lazyCropIntent$delegate = new LazyValue(cropCallback);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        ViewModelLazy viewModelLazy = this.viewModel$delegate;
        // Reading the view model's value here creates it on first use of the screen.
        ProfileAnalytics analytics = ((SettingsEditProfileViewModel) viewModelLazy.getValue()).analytics;
        // getClass throws NullPointerException if analytics is null, before any event is built.
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("profile_settings_view", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        // ClickListener index 24 handles the main button.
        getBinding().button.setOnClickListener(new ClickListener(24, this));
        ProgressBar progress = getBinding().progressBar;
        progress.setIndeterminateTintList(AppColors.tintList());
        this.adapter = new ProfileAdapter(new ProfileCallbacks(this, 0), null);
        getBinding().recyclerView.setAdapter(this.adapter);
        ((MainViewModel) this.mainViewModel$delegate.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(18, this));
        LiveData state = ((SettingsEditProfileViewModel) viewModelLazy.getValue()).state;
        ViewLifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ProfileCallbacks stateCallback = new ProfileCallbacks(this, 1);

        // State updates go through ObserverWrapper index 3 to ProfileCallbacks index 1.
        state.observe(viewLifecycleOwner, new ObserverWrapper(3, stateCallback));
    }

    public final SettingsEditProfileBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (SettingsEditProfileBinding) this.binding$delegate.getValue(this, property);
    }

    /**
     * Returns the lazyPreferences$delegate value cast to NavController.
     */
    public final NavController getPreferences() {
        return (NavController) this.lazyPreferences$delegate.getValue();
    }

    public final void startCrop(Uri resourceuri) {
        // Options are set field by field, then options.a() runs before they are put in the bundle,
        // so a() sees the final values.
        CropImageOptions options = new CropImageOptions();
        options.S0 = false;
        options.Q0 = false;
        options.R0 = false;
        options.o0 = 1;
        options.p0 = 1;
        options.n0 = true;
        options.J0 = 90;
        // requireContext throws IllegalStateException if the fragment is not attached, so
        // startCrop is only valid while attached.
        Context context = requireContext();
        options.a();
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source uri and options travel inside a nested bundle stored under
        // CROP_IMAGE_EXTRA_BUNDLE for CropImageActivity.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", resourceuri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The result comes back through cropContract to ResultCallback index 3.
        this.cropLauncher.launch(intent);
    }

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SettingsEditProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileBinding;");
        // getClass throws NullPointerException if Reflection.factory is null, so it works as a
        // null check before the reference is stored.
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }
}
