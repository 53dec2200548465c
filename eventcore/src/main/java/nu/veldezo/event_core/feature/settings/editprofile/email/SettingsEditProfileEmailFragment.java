/*
 * Screen for editing the email address: it binds the layout, pushes each text change to
 * SettingsEditProfileViewModel, and reacts to the model's loading, validity and event streams. The
 * view model is resolved from the editProfile navigation-graph entry, so it is the same instance
 * the date-of-birth screen gets from that entry; MainViewModel comes from separate producers. All
 * subscriptions are made in onViewCreated against the view lifecycle owner, so they end with the
 * view and are remade when it is recreated.
 */
package nu.veldezo.event_core.feature.settings.editprofile.email;

import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import bindingdelegates.ViewBindingProperty;

import bindings.EmailBinding;

import colors.AppColors;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import delegates.ListenerDelegates;

import emailparts.EmailBindingInflater;
import emailparts.EmailCallback;
import emailparts.EmailClickListener;

import extrasproducers.ExtrasProducer;

import factoryproducers.FactoryProducer;

import fragments.ObserverAdapter;
import fragments.ViewLifecycle;

import intrinsics.KotlinIntrinsics;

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

import textinput.EditTextUtils;

import viewmodels.ViewModelLazies;

public final class SettingsEditProfileEmailFragment extends Hilt_SettingsEditProfileEmailFragment {

    /**
     * Single entry for the binding property, which getBinding hands to the delegate at index 0.
     */
    public static final KProperty[] delegatedProperties;

    public final ViewBindingProperty bindingDelegate;

    public final ViewModelLazy viewModelLazy;

    public final ViewModelLazy mainViewModelLazy;

    public final ItemSelectedListener fragmentListener;

    static {
        // Builds the only property reference in delegatedProperties, tied to the binding getter.
        PropertyRef bindingProperty = new PropertyRef(SettingsEditProfileEmailFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileEmailBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[]{bindingProperty};
    }

    public SettingsEditProfileEmailFragment() {
        // The binding delegate is created from EmailBindingInflater; getBinding reads through it.
        this.bindingDelegate = d_2.D(this, EmailBindingInflater.INSTANCE);
        // The editProfile entry anchors storage, extras and factory for the edit-profile view
        // model, instead of this fragment.
        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.editProfile, 13);
        ItemSelectedListener itemSelectedListener = new ItemSelectedListener(entryProducer);
        StoreOwnerProducer storeOwnerProducer = new StoreOwnerProducer(itemSelectedListener, 22);
        // All three producers share one itemSelectedListener, so they resolve against the same
        // graph entry.
        this.viewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getKotlinClass(SettingsEditProfileViewModel.class), storeOwnerProducer, new StoreOwnerProducer(itemSelectedListener, 23), new FactoryProducer(this, itemSelectedListener, 9));
        // MainViewModel uses its own producers, independent of the graph entry.
        this.mainViewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getKotlinClass(MainViewModel.class), new ActivityScopeProducer(23, this), new ExtrasProducer(this, 25), new ActivityScopeProducer(24, this));
        this.fragmentListener = ListenerDelegates.forFragment(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        // EmailClickListener is reused with tag 0 here and tag 1 on the save button, one per
        // control.
        getBinding().backButton.setOnClickListener(new EmailClickListener(this, 0));
        // Callback runs on every text change of the input, with tag 0; tags 1 and 2 below serve
        // the observers.
        EditTextUtils.doOnTextChanged(getBinding().emailInput.getEditText(), new EmailCallback(this, 0));
        getBinding().saveButton.setOnClickListener(new EmailClickListener(this, 1));
        getBinding().progressIndicator.setIndeterminateTintList(AppColors.tintList());
        // Held in a local so each stream below is read from the same lazy, which yields one
        // view-model instance.
        ViewModelLazy viewModelLazy = this.viewModelLazy;
        LiveData liveData = ((SettingsEditProfileViewModel) viewModelLazy.getValue()).loading;
        ViewLifecycle owner = getViewLifecycleOwner();
        EmailCallback observer = new EmailCallback(this, 1);
        // Observed with the view lifecycle owner, so this stops when the view is destroyed.
        liveData.observe(owner, new ObserverWrapper(6, observer));
        LiveData liveData2 = ((SettingsEditProfileViewModel) viewModelLazy.getValue()).emailValid;
        ViewLifecycle owner2 = getViewLifecycleOwner();
        EmailCallback observer2 = new EmailCallback(this, 2);
        liveData2.observe(owner2, new ObserverWrapper(6, observer2));
        // One-off view-model events are delivered to this fragment while the view lifecycle lasts.
        d_2.t(((SettingsEditProfileViewModel) viewModelLazy.getValue()).events, getViewLifecycleOwner(), new f0_2(14, this));
        ((MainViewModel) this.mainViewModelLazy.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(21, this));
    }

    /**
     * Only valid while a view exists, since the binding is read through the delegate for the
     * current view.
     */
    public final EmailBinding getBinding() {
        return (EmailBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }
}
