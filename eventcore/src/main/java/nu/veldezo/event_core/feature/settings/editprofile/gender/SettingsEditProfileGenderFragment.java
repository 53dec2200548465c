/*
 * Lets the user pick a gender for their profile and save it. The constructor sets up lazy access
 * to a SettingsEditProfileViewModel held by the back stack entry of the editProfile destination
 * and to a MainViewModel, and precomputes genderList from the Gender values. onViewCreated then
 * wires the close button, gender field and save button, tints the progress indicator and the save
 * icon, and observes loading, selected gender, the change flag, one-off events and the profile,
 * all tied to the view lifecycle. Neither view model is created until getViewModel or
 * activityViewModel.getValue is first called.
 */
package nu.veldezo.event_core.feature.settings.editprofile.gender;

import android.os.Bundle;
import android.support.v4.media.StringConcat;
import android.view.View;

import androidx.camera.camera2.internal.UniqueStateObserver;
import androidx.camera.extensions.internal.sessionprocessor.FragmentUtils;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import navbackstack.NavBackStackEntryProvider;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import navigationutils.NavigationUtils;

import genderhelpers.BindingFactory;
import genderhelpers.FragmentClickListener;
import genderhelpers.FragmentObserver;

import viewmodeldelegates.FragmentViewModels;

import delegates.ItemSelectedListener;

import databinding.FragmentSettingsEditProfileGenderBinding;

import java.util.ArrayList;
import java.util.List;

import collections.ArraysUtils;
import collections.EmptyList;

import viewmodellambdas.ViewModelLambda;

import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.shared.data.model.Gender;

import observers.ObserverWrapper;

import factorylambdas.FragmentFactoryLambda;

import fragmentbase.ObserverAdapter;

import fragmentlambdas.FragmentViewModelLambda;

import factoryproviders.ViewModelFactoryProvider;

import jvmreflection.PropertyReference1Impl;
import jvmreflection.Reflection;

import viewbinding.ViewBindingProperty;

import theme.AppColors;

import collectionutils.CollectionsUtils;

public final class SettingsEditProfileGenderFragment extends Hilt_SettingsEditProfileGenderFragment {
    /**
     * Property references for the delegated binding; slot 0 is passed on every getBinding call.
     */
    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding = FragmentUtils.viewBinding(this, BindingFactory.INSTANCE);
    /**
     * The Gender constants in declaration order without the last one, fixed at construction.
     */
    public final List<Gender> genderList;
    public final ItemSelectedListener navigationHelper;
    public final ViewModelLazy viewModel;
    public final ViewModelLazy activityViewModel;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SettingsEditProfileGenderFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileGenderBinding;");
        // Only dereferences the reflection factory; the array is unaffected.
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }

    public SettingsEditProfileGenderFragment() {
        // Keyed by R.id.editProfile, so the view model lives in that back stack entry's store and
        // is the same instance the name fragment gets while the entry exists.
        NavBackStackEntryProvider backStackEntryProvider = new NavBackStackEntryProvider(this, R.id.editProfile, 14);
        ItemSelectedListener backStackEntry = new ItemSelectedListener(backStackEntryProvider);
        ViewModelLambda storeProducer = new ViewModelLambda(backStackEntry, 24);
        // ViewModelLazy defers creation, so the lookup happens on the first getViewModel call, not
        // during construction.
        this.viewModel = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(SettingsEditProfileViewModel.class), storeProducer, new ViewModelLambda(backStackEntry, 25), new ViewModelFactoryProvider(this, backStackEntry, 10));
        this.activityViewModel = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentViewModelLambda(25, this), new FragmentFactoryLambda(this, 26), new FragmentViewModelLambda(26, this));
        this.navigationHelper = NavigationUtils.createNavigationHelper(this);
        // every gender except the last one
        Gender[] genders = Gender.values();
        int count = genders.length - 1;
        int index = 0;
        // An enum with no constants gives a count of -1, which is clamped here to 0 so the result
        // is an empty list.
        if (count < 0) {
            count = 0;
        }
        if (count < 0) {
            String message = StringConcat.concat("Requested element count ", count, " is less than zero.");
            throw new IllegalArgumentException(message.toString());
        }
        List list;
        if (count == 0) {
            list = EmptyList.INSTANCE;
        } else if (count >= genders.length) {
            list = ArraysUtils.toList(genders);
        } else if (count != 1) {
            ArrayList selected = new ArrayList<>(count);
            int length = genders.length;
            int added = 0;
            for (; index < length; index++) {
                selected.add(genders[index]);
                if (++added == count) {
                    break;
                }
            }
            list = selected;
        } else {
            // Exactly two constants give a count of 1, so the list holds only the first.
            list = CollectionsUtils.listOf(genders[0]);
        }
        this.genderList = list;
    }

    public final FragmentSettingsEditProfileGenderBinding getBinding() {
        // Resolves the binding through the delegate, using the property reference built in the
        // static block.
        return (FragmentSettingsEditProfileGenderBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final SettingsEditProfileViewModel getViewModel() {
        return (SettingsEditProfileViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        getBinding().closeButton.setOnClickListener(new FragmentClickListener(this, 0));
        getBinding().genderField.setOnClickListener(new FragmentClickListener(this, 1));
        getBinding().progressIndicator.setIndeterminateTintList(AppColors.progressTint());
        getBinding().saveButton.setIconTint(AppColors.iconTint());
        getBinding().saveButton.setOnClickListener(new FragmentClickListener(this, 2));
        // Each observer uses the view lifecycle owner, so it stops with the view and is not
        // stacked up again when the view is recreated while the fragment itself survives.
        getViewModel().isLoading.observe(getViewLifecycleOwner(), new ObserverWrapper(7, new FragmentObserver(this, 0)));
        getViewModel().selectedGender.observe(getViewLifecycleOwner(), new ObserverWrapper(7, new FragmentObserver(this, 1)));
        getViewModel().isGenderChanged.observe(getViewLifecycleOwner(), new ObserverWrapper(7, new FragmentObserver(this, 2)));
        FragmentUtils.observe(getViewModel().events, getViewLifecycleOwner(), new UniqueStateObserver(15, this));
        ((MainViewModel) this.activityViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(22, this));
    }
}
