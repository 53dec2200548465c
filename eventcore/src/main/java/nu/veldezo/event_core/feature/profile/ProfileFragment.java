/*
 * Hosts the profile screen: the constructor sets up lazy view models, a lazy navigation controller
 * and two activity result launchers, and onViewCreated connects the view to the view model. A
 * ProfileViewModel is built from one shared owner lazy that feeds its store, extras and factory
 * producers, while MainViewModel gets its own producers. Creating the ProfileViewModel immediately
 * starts its token check, and that happens on the first getProfileViewModel call, which
 * onViewCreated makes. All observers are bound to the view lifecycle, so they detach when the view
 * is destroyed and are registered again for each new view.
 */
package nu.veldezo.event_core.feature.profile;

import activityextras.ActivityExtrasProducer;

import androidx.activity.result.ActivityResultLauncher;

import activitystore.ActivityStoreProducer;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import bindings.ProfileBinding;

import util.CoroutineUtils;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import eventconfig.EventConfig;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

import androidx.navigation.NavController;

import navigationdelegates.NavigationLazies;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import ownerproducer.OwnerProducer;

import profile.FragmentProducer;
import profile.ProfileBindingInflater;
import profile.ProfileEventCollector;
import profile.ProfileResultCallback;
import profile.ProfileStateObserver;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import result.ResultContract;

import viewmodelextras.ExtrasProducer;

import viewmodelfactory.FactoryProducer;

import androidx.fragment.app.FragmentViewModelLazyKt;

import viewmodelstore.StoreProducer;

public final class ProfileFragment extends Hilt_ProfileFragment {
    /**
     * Holds the KProperty that binding.getValue takes as its property argument; index 0 is the
     * binding property, the only entry.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * The delegate builds the binding from the fragment's view through ProfileBindingInflater, so
     * it can only be read while that view exists.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, ProfileBindingInflater.INSTANCE);
    public final ViewModelLazy profileViewModelLazy;
    public final ViewModelLazy mainViewModelLazy;
    public final LazyValue navigationControllerLazy;
    public final ActivityResultLauncher primaryResultLauncher;
    public final ActivityResultLauncher secondaryResultLauncher;

    static {
        KProperty[] properties = new KProperty[1];
        // The descriptor string names the Kotlin getter and return type that the property
        // reference stands for; it must match the binding getter's signature.
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(ProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileBinding;", 0);
        properties[0] = bindingReference;
        delegatedProperties = properties;
    }

    public ProfileFragment() {
        FragmentProducer storeProducer = new FragmentProducer(1, this);
        // One owner lazy feeds the store, extras and factory producers below, so all three resolve
        // from the same owner; LazyThreadSafetyMode.NONE means the lazy is unsynchronized and is
        // meant to be read from one thread.
        LazyValue lazy = CoroutineUtils.createLazy(LazyThreadSafetyMode.NONE, new OwnerProducer(storeProducer, 12));
        // Only a lazy holder is made here; the ProfileViewModel itself is created or fetched on
        // the first getValue, which is where its constructor's token check starts.
        profileViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new StoreProducer(lazy, 8), new ExtrasProducer(lazy, 4), new FactoryProducer(this, lazy, 6));

        mainViewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityStoreProducer(29, this), new ActivityExtrasProducer(this, 12), new FragmentProducer(0, this));

        // The controller is resolved on the first getNavigationController call, not during
        // construction.
        navigationControllerLazy = NavigationLazies.lazyNavigationController(this);
        ResultContract primaryContract = new ResultContract();
        // registerForActivityResult has to run before the fragment reaches the CREATED state, and
        // the constructor meets that; each launcher gets its own ProfileResultCallback, numbered 0
        // or 1.
        primaryResultLauncher = registerForActivityResult(primaryContract, new ProfileResultCallback(this, 0));
        ResultContract secondaryContract = new ResultContract();
        secondaryResultLauncher = registerForActivityResult(secondaryContract, new ProfileResultCallback(this, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws if the framework passes a null view, before the binding is touched.
        KotlinIntrinsics.checkNotNullParameter("view", view);

        ((ProfileBinding) binding.getValue(this, delegatedProperties[0])).progressBar.setIndeterminateTintList(EventConfig.primaryTint());

        ProfileViewModel profileViewModel = getProfileViewModel();
        // The four streams here use ProfileStateObserver numbered 0 to 3; each is passed through
        // FunctionObserver so LiveData can call it.
        profileViewModel.isLoading.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 0)));
        profileViewModel.navigationEvents.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 1)));
        profileViewModel.dialogEvents.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 2)));
        profileViewModel.profileFlow.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileStateObserver(this, 3)));

        // These ten streams all use ProfileEventCollector, and each of the numbers 0 to 9 is used
        // exactly once, so each stream gets its own instance.
        getProfileViewModel().firstLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 4)));
        getProfileViewModel().profileActionLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 5)));
        getProfileViewModel().logoutLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 6)));
        getProfileViewModel().secondLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 7)));
        getProfileViewModel().thirdLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 8)));
        getProfileViewModel().fourthLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 9)));
        getProfileViewModel().fifthLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 0)));
        getProfileViewModel().sixthLiveData.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 1)));
        getProfileViewModel().connectStartEvents.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 2)));
        getProfileViewModel().settingsEvents.observe(getViewLifecycleOwner(), new FunctionObserver(8, new ProfileEventCollector(this, 3)));
    }

    public final NavController getNavigationController() {
        return (NavController) this.navigationControllerLazy.getValue();
    }

    /**
     * The first call triggers the lazy creation described at the constructor; later calls return
     * the same instance.
     */
    public final ProfileViewModel getProfileViewModel() {
        return (ProfileViewModel) this.profileViewModelLazy.getValue();
    }
}
