/*
 * Screen for editing the date of birth: it shows the bound layout, opens date input from the date
 * field, and writes the picked date into SettingsEditProfileViewModel. That view model is resolved
 * from the editProfile navigation-graph entry, so any screen resolving the same entry, such as the
 * email screen, shares one instance; MainViewModel comes from separate producers. onViewCreated
 * wires the controls and subscribes to loading, text, validity, events and profile data for the
 * view's lifetime, and onDateSet feeds a picked date back.
 */
package nu.veldezo.event_core.feature.settings.editprofile.dateofbirth;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import bindingdelegates.ViewBindingProperty;

import bindings.DateOfBirthBinding;

import colors.AppColors;

import com.google.android.material.datepicker.e_2;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dateofbirthparts.DateOfBirthBindingInflater;
import dateofbirthparts.DateOfBirthClickListener;
import dateofbirthparts.DateOfBirthObserver;

import delegates.ListenerDelegates;

import extrasproducers.ExtrasProducer;

import factoryproducers.FactoryProducer;

import fragments.ObserverAdapter;
import fragments.ViewLifecycle;

import intrinsics.KotlinIntrinsics;

import java.time.LocalDate;
import java.util.Calendar;

import listeners.ItemSelectedListener;

import navigation.NavGraphEntryProducer;

import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;

import observers.ObserverWrapper;

import ownerproducers.StoreOwnerProducer;

import producers.ActivityScopeProducer;

import kotlin.reflect.KProperty;

import reflection.PropertyRef;
import reflection.Reflection;

import viewmodels.ViewModelLazies;

public final class SettingsEditProfileDateOfBirthFragment extends Hilt_SettingsEditProfileDateOfBirthFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds one entry, the binding property, which getBinding passes to the delegate at index 0.
     */
    public static final KProperty[] delegatedProperties;

    public final ViewBindingProperty bindingDelegate;

    public final ViewModelLazy viewModelLazy;

    public final ViewModelLazy mainViewModelLazy;

    public final ItemSelectedListener fragmentListener;

    static {
        // Builds the single property reference stored in delegatedProperties, keyed to the binding
        // getter.
        PropertyRef bindingProperty = new PropertyRef(SettingsEditProfileDateOfBirthFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileDateOfBirthBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[]{bindingProperty};
    }

    public SettingsEditProfileDateOfBirthFragment() {
        // The binding delegate is created from DateOfBirthBindingInflater; getBinding reads
        // through it.
        this.bindingDelegate = d_2.D(this, DateOfBirthBindingInflater.INSTANCE);
        // Every producer for the edit-profile view model is built on this entry, so storage and
        // factory come from the editProfile graph rather than from this fragment.
        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.editProfile, 12);
        ItemSelectedListener itemSelectedListener = new ItemSelectedListener(entryProducer);
        StoreOwnerProducer storeOwnerProducer = new StoreOwnerProducer(itemSelectedListener, 20);
        // The one itemSelectedListener feeds the store-owner, extras and factory producers, so all
        // three resolve against the same graph entry.
        this.viewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getKotlinClass(SettingsEditProfileViewModel.class), storeOwnerProducer, new StoreOwnerProducer(itemSelectedListener, 21), new FactoryProducer(this, itemSelectedListener, 8));
        this.mainViewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getKotlinClass(MainViewModel.class), new ActivityScopeProducer(21, this), new ExtrasProducer(this, 24), new ActivityScopeProducer(22, this));
        this.fragmentListener = ListenerDelegates.forFragment(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        // The same listener class is reused with tags 0, 1 and 2, one for each control it is
        // attached to.
        getBinding().backButton.setOnClickListener(new DateOfBirthClickListener(this, 0));
        getBinding().saveButton.setOnClickListener(new DateOfBirthClickListener(this, 1));
        getBinding().progressIndicator.setIndeterminateTintList(AppColors.tintList());
        getBinding().dateField.setIconTint(AppColors.iconTintList());
        getBinding().dateField.setOnClickListener(new DateOfBirthClickListener(this, 2));
        getBinding().dateField.setOnFocusChangeListener(new e_2(3, this));
        LiveData liveData = getViewModel().loading;
        ViewLifecycle owner = getViewLifecycleOwner();
        DateOfBirthObserver observer = new DateOfBirthObserver(this, 0);
        // Each subscription is bound to the view lifecycle owner, so it ends when the view is
        // destroyed and is made again on the next onViewCreated.
        liveData.observe(owner, new ObserverWrapper(5, observer));
        LiveData liveData2 = getViewModel().dateOfBirthText;
        ViewLifecycle owner2 = getViewLifecycleOwner();
        DateOfBirthObserver observer2 = new DateOfBirthObserver(this, 1);
        liveData2.observe(owner2, new ObserverWrapper(5, observer2));
        LiveData liveData3 = getViewModel().dateOfBirthValid;
        ViewLifecycle owner3 = getViewLifecycleOwner();
        DateOfBirthObserver observer3 = new DateOfBirthObserver(this, 2);
        liveData3.observe(owner3, new ObserverWrapper(5, observer3));
        // One-off view-model events are delivered to this fragment for as long as the view
        // lifecycle lasts.
        d_2.t(getViewModel().events, getViewLifecycleOwner(), new f0_2(13, this));
        ((MainViewModel) this.mainViewModelLazy.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(20, this));
    }

    /**
     * Only valid while a view exists, since the binding is read through the delegate for the
     * current view.
     */
    public final DateOfBirthBinding getBinding() {
        return (DateOfBirthBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * Resolved on first call from the graph-entry producers; later calls return the same instance
     * held by the lazy.
     */
    public final SettingsEditProfileViewModel getViewModel() {
        return (SettingsEditProfileViewModel) this.viewModelLazy.getValue();
    }

    /**
     * The date picker calls this with year, zero-based month and day; picking 5 March 1990 arrives
     * as (1990, 2, 5) and stores LocalDate 1990-03-05 in the shared dateOfBirth.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Calendar.getInstance().set(i, i2, i3, 0, 0, 0);
        getBinding().dateField.clearFocus();
        SettingsEditProfileViewModel viewModel = getViewModel();
        // DatePicker months are zero-based, LocalDate months start at 1.
        LocalDate localDateOf = LocalDate.of(i, i2 + 1, i3);
        viewModel.dateOfBirth.setValue(localDateOf);
    }
}
