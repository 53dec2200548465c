/*
 * Lets the user edit their first and last name and save them. The constructor sets up lazy lookups
 * of the SettingsEditProfileViewModel held by the editProfile back stack entry and of
 * MainViewModel, plus a navigation helper. onViewCreated registers the close and save clicks, text
 * watchers on both inputs, and observers for loading state, the two name values, one-off events
 * and the profile, each bound to the view lifecycle.
 */
package nu.veldezo.event_core.feature.settings.editprofile.name;

import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.UniqueStateObserver;
import androidx.camera.extensions.internal.sessionprocessor.FragmentUtils;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import navbackstack.NavBackStackEntryProvider;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import navigationutils.NavigationUtils;

import namehelpers.BindingFactory;
import namehelpers.FragmentClickListener;
import namehelpers.FragmentObserver;

import viewmodeldelegates.FragmentViewModels;

import delegates.ItemSelectedListener;

import databinding.FragmentSettingsEditProfileNameBinding;

import viewmodellambdas.ViewModelLambda;

import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;

import observers.ObserverWrapper;

import factorylambdas.FragmentFactoryLambda;

import fragmentbase.ObserverAdapter;

import fragmentlambdas.FragmentViewModelLambda;

import factoryproviders.ViewModelFactoryProvider;

import jvmreflection.PropertyReference1Impl;
import jvmreflection.Reflection;

import textwatchers.TextWatcherUtils;

import viewbinding.ViewBindingProperty;

import theme.AppColors;

public final class SettingsEditProfileNameFragment extends Hilt_SettingsEditProfileNameFragment {
    /**
     * Holds the binding property reference; getBinding always reads slot 0.
     */
    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding = FragmentUtils.viewBinding(this, BindingFactory.INSTANCE);
    public final ItemSelectedListener navigationHelper;
    public final ViewModelLazy viewModel;
    public final ViewModelLazy activityViewModel;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SettingsEditProfileNameFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileNameBinding;");
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }

    public SettingsEditProfileNameFragment() {
        // Uses the same destination id as the gender screen, so both screens resolve one shared
        // view model from that entry while it stays on the back stack.
        NavBackStackEntryProvider backStackEntryProvider = new NavBackStackEntryProvider(this, R.id.editProfile, 15);
        ItemSelectedListener backStackEntry = new ItemSelectedListener(backStackEntryProvider);
        ViewModelLambda storeProducer = new ViewModelLambda(backStackEntry, 26);
        // Created lazily: the back stack entry and its store are first touched by getViewModel.
        this.viewModel = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(SettingsEditProfileViewModel.class), storeProducer, new ViewModelLambda(backStackEntry, 27), new ViewModelFactoryProvider(this, backStackEntry, 11));
        this.activityViewModel = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentViewModelLambda(27, this), new FragmentFactoryLambda(this, 27), new FragmentViewModelLambda(28, this));
        this.navigationHelper = NavigationUtils.createNavigationHelper(this);
    }

    public final FragmentSettingsEditProfileNameBinding getBinding() {
        return (FragmentSettingsEditProfileNameBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final SettingsEditProfileViewModel getViewModel() {
        // The first call creates or fetches the shared view model; later calls return the instance
        // cached by ViewModelLazy.
        return (SettingsEditProfileViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        getBinding().closeButton.setOnClickListener(new FragmentClickListener(this, 0));
        // Each input gets its own FragmentObserver instance, so edits in the first and last name
        // fields reach this fragment separately.
        TextWatcherUtils.addTextChangedListener(getBinding().firstNameInput.getEditText(), new FragmentObserver(this, 3));
        TextWatcherUtils.addTextChangedListener(getBinding().lastNameInput.getEditText(), new FragmentObserver(this, 4));
        getBinding().saveButton.setOnClickListener(new FragmentClickListener(this, 1));
        getBinding().progressIndicator.setIndeterminateTintList(AppColors.progressTint());
        // All observers use getViewLifecycleOwner, so they detach with the view and are registered
        // afresh on each onViewCreated.
        getViewModel().isLoading.observe(getViewLifecycleOwner(), new ObserverWrapper(8, new FragmentObserver(this, 0)));
        getViewModel().firstNameLive.observe(getViewLifecycleOwner(), new ObserverWrapper(8, new FragmentObserver(this, 1)));
        getViewModel().lastNameLive.observe(getViewLifecycleOwner(), new ObserverWrapper(8, new FragmentObserver(this, 2)));
        // Events go through FragmentUtils.observe with the same view lifecycle owner, so they also
        // stop when the view is destroyed.
        FragmentUtils.observe(getViewModel().events, getViewLifecycleOwner(), new UniqueStateObserver(16, this));
        ((MainViewModel) this.activityViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(23, this));
    }
}
