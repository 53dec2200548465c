/*
 * Drives the change-password screen. It binds the layout's views and sends typing in the current
 * and new password fields, and taps on back and save, to small handler objects told apart by an
 * integer tag. It then observes loading, currentPassword, newPassword and a one-shot uniqueState
 * stream on a SettingsEditProfileViewModel. That ViewModel is created lazily through producers
 * built from this fragment and R.id.editProfile. All view work happens in onViewCreated, and every
 * observer is tied to the view lifecycle.
 */
package nu.veldezo.event_core.feature.settings.editprofile.password;

import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.FragmentEventHandler;
import androidx.camera.extensions.internal.sessionprocessor.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import navowners.OwnerProducer;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import lifecyclehelpers.LifecycleHelpers;

import viewmodeldelegates.ViewModelDelegates;

import lazyholders.ItemSelectedListener;

import databindings.FragmentSettingsEditProfilePasswordBinding;

import editpassword.PasswordBindingFactory;
import editpassword.PasswordClickListener;
import editpassword.PasswordAction;

import vmproducers.ViewModelProducer;

import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;

import observers.ChangeObserver;

import factoryproducers.ViewModelFactoryProducer;

import reflection.BindingPropertyReference;
import reflection.ClassReflection;

import textinput.TextInputUtils;

import viewbinding.ViewBindingProperty;

import themecolors.AppColors;

public final class SettingsEditProfilePasswordFragment extends Hilt_SettingsEditProfilePasswordFragment {
    /**
     * The single property reference, at index 0, is handed to binding.getValue so the delegate
     * knows which property it is resolving.
     */
    public static final KProperty[] propertyDelegates = {new BindingPropertyReference(SettingsEditProfilePasswordFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfilePasswordBinding;")};
    /**
     * The binding is not created here; each getBinding call resolves it through this delegate
     * using PasswordBindingFactory.BINDER.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBinding(this, PasswordBindingFactory.BINDER);
    public final ItemSelectedListener lifecycleHelper;
    public final ViewModelLazy viewModel;

    public SettingsEditProfilePasswordFragment() {
        // All three producers passed to viewModels below share this one ownerHolder, so the store
        // and the factory come from the same owner lookup on R.id.editProfile.
        OwnerProducer ownerProducer = new OwnerProducer(this, R.id.editProfile, 16);
        ItemSelectedListener ownerHolder = new ItemSelectedListener(ownerProducer);
        ViewModelProducer storeProducer = new ViewModelProducer(ownerHolder, 28);
        // The role fragment requests the same SettingsEditProfileViewModel class through an owner
        // built on R.id.editProfile.
        this.viewModel = ViewModelDelegates.viewModels(this, ClassReflection.classOf(SettingsEditProfileViewModel.class), storeProducer, new ViewModelProducer(ownerHolder, 29), new ViewModelFactoryProducer(this, ownerHolder, 12));
        this.lifecycleHelper = LifecycleHelpers.create(this);
    }

    public final SettingsEditProfileViewModel getViewModel() {
        // ViewModelLazy creates the ViewModel on the first getValue and returns that cached
        // instance afterwards.
        return (SettingsEditProfileViewModel) this.viewModel.getValue();
    }

    public final FragmentSettingsEditProfilePasswordBinding getBinding() {
        return (FragmentSettingsEditProfilePasswordBinding) this.binding.getValue(this, propertyDelegates[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Back and save share PasswordClickListener and are told apart by the tag: 0 for back, 1
        // for save.
        getBinding().backButton.setOnClickListener(new PasswordClickListener(this, 0));
        getBinding().currentPasswordField.setIconTint(AppColors.tintStateList());
        // Text changes go to PasswordAction tag 3 for the current password and tag 4 for the new
        // one; tags 0 to 2 are used by the observers below.
        TextInputUtils.bindTextChange(getBinding().currentPasswordField.getEditText(), new PasswordAction(this, 3));
        getBinding().newPasswordField.setIconTint(AppColors.tintStateList());
        TextInputUtils.bindTextChange(getBinding().newPasswordField.getEditText(), new PasswordAction(this, 4));
        getBinding().saveButton.setOnClickListener(new PasswordClickListener(this, 1));
        getBinding().progressBar.setIndeterminateTintList(AppColors.tintList());
        // Observing with getViewLifecycleOwner ends each subscription when the view is destroyed,
        // so a rebuilt view does not stack duplicate observers.
        getViewModel().loading.observe(getViewLifecycleOwner(), new ChangeObserver(9, new PasswordAction(this, 0)));
        getViewModel().currentPassword.observe(getViewLifecycleOwner(), new ChangeObserver(9, new PasswordAction(this, 1)));
        getViewModel().newPassword.observe(getViewLifecycleOwner(), new ChangeObserver(9, new PasswordAction(this, 2)));
        // uniqueState goes through observeEvent rather than a plain observe, with
        // FragmentEventHandler tag 17 handling each event.
        FragmentViewBindings.observeEvent(getViewModel().uniqueState, getViewLifecycleOwner(), new FragmentEventHandler(17, this));
    }
}
