package nu.veldezo.event_core.feature.profile;

import activityextras.ActivityExtrasProducer;

import activityresult.ResultLauncher;

import activitystore.ActivityStoreProducer;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bindings.ProfileBinding;

import coroutines.CoroutineUtils;

import delegates.BindingDelegate;

import eventconfig.EventConfig;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import lang.LazyImpl;
import lang.LazyValue;

import navigation.NavigationController;

import navigationdelegates.NavigationLazies;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import ownerproducer.OwnerProducer;

import profile.FragmentProducer;
import profile.ProfileBindingInflater;
import profile.ProfileEventCollector;
import profile.ProfileResultCallback;
import profile.ProfileStateObserver;

import properties.DelegatedProperty;

import reflect.KotlinReflection;
import reflect.PropertyReference;

import resultcontract.ResultContract;

import viewmodelextras.ExtrasProducer;

import viewmodelfactory.FactoryProducer;

import viewmodellazy.ViewModelLazies;

import viewmodelstore.StoreProducer;

public final class ProfileFragment extends Hilt_ProfileFragment {
    public static final DelegatedProperty[] delegatedProperties;
    public final BindingDelegate binding = d_2.D(this, ProfileBindingInflater.INSTANCE);
    public final ViewModelLazy profileViewModelLazy;
    public final ViewModelLazy mainViewModelLazy;
    public final LazyImpl navigationControllerLazy;
    public final ResultLauncher primaryResultLauncher;
    public final ResultLauncher secondaryResultLauncher;

    static {
        DelegatedProperty[] properties = new DelegatedProperty[1];
        PropertyReference bindingReference = new PropertyReference(ProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileBinding;");
        KotlinReflection.factory.getClass();
        properties[0] = bindingReference;
        delegatedProperties = properties;
    }

    public ProfileFragment() {
        FragmentProducer storeProducer = new FragmentProducer(1, this);
        LazyValue lazy = CoroutineUtils.createLazy(LazyThreadSafetyMode.NONE, new OwnerProducer(storeProducer, 12));
        profileViewModelLazy = ViewModelLazies.createViewModelLazy(this, KotlinReflection.kotlinClass(ProfileViewModel.class), new StoreProducer(lazy, 8), new ExtrasProducer(lazy, 4), new FactoryProducer(this, lazy, 6));

        mainViewModelLazy = ViewModelLazies.createViewModelLazy(this, KotlinReflection.kotlinClass(MainViewModel.class), new ActivityStoreProducer(29, this), new ActivityExtrasProducer(this, 12), new FragmentProducer(0, this));

        navigationControllerLazy = NavigationLazies.lazyNavigationController(this);
        ResultContract primaryContract = new ResultContract();
        primaryResultLauncher = U(new ProfileResultCallback(this, 0), primaryContract);
        ResultContract secondaryContract = new ResultContract();
        secondaryResultLauncher = U(new ProfileResultCallback(this, 1), secondaryContract);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);

        ((ProfileBinding) binding.getValue(this, delegatedProperties[0])).progressBar.setIndeterminateTintList(EventConfig.primaryTint());

        ProfileViewModel profileViewModel = getProfileViewModel();
        profileViewModel.isLoading.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 0)));
        profileViewModel.navigationEvents.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 1)));
        profileViewModel.dialogEvents.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 2)));
        profileViewModel.profileFlow.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 3)));

        d_2.r(getProfileViewModel().firstLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 4));
        d_2.r(getProfileViewModel().profileActionLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 5));
        d_2.r(getProfileViewModel().logoutLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 6));
        d_2.r(getProfileViewModel().secondLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 7));
        d_2.r(getProfileViewModel().thirdLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 8));
        d_2.r(getProfileViewModel().fourthLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 9));
        d_2.r(getProfileViewModel().fifthLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 0));
        d_2.r(getProfileViewModel().sixthLiveData, getViewLifecycleOwner(), new ProfileEventCollector(this, 1));
        d_2.r(getProfileViewModel().connectStartEvents, getViewLifecycleOwner(), new ProfileEventCollector(this, 2));
        d_2.r(getProfileViewModel().settingsEvents, getViewLifecycleOwner(), new ProfileEventCollector(this, 3));
    }

    public final NavigationController getNavigationController() {
        return (NavigationController) this.navigationControllerLazy.getValue();
    }

    public final ProfileViewModel getProfileViewModel() {
        return (ProfileViewModel) this.profileViewModelLazy.getValue();
    }
}
