/*
 * Appearance settings screen. It wires the back button and the icon button to
 * AppearanceClickListener codes 0 and 1, tints the icon button, and observes the view model's
 * appearance, passing each value to ReceiverLambda code 7. The view model is created lazily
 * through an owner that its store, extras and factory lambdas share. A NavController is also
 * available lazily, and the AppAppearance constants are cached once per fragment.
 */
package nu.veldezo.event_core.feature.settings.appearance;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import appearanceui.AppearanceBindingInflater;

import extraslambdas.ExtrasLambda;

import lazy.ItemSelectedListener;
import kotlin.Lazy;

import databinding.FragmentSettingsAppearanceBinding;

import storelambdas.StoreLambda;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.data.model.AppAppearance;

import fragmentlambdas.FragmentLambda;

import viewmodellambdas.FactoryLambda;
import viewmodellambdas.ReceiverLambda;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class SettingsAppearanceFragment extends Hilt_SettingsAppearanceFragment {

    public final ViewModelLazy viewModel;
    /**
     * Single entry describing the binding property. getBinding passes it to the delegate's
     * getValue.
     */
    public static final KProperty[] delegatedProperties;
    public final ItemSelectedListener fragmentHelper;
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragment(this, AppearanceBindingInflater.INSTANCE);
    /**
     * values() returns a new array on every call, so caching it here avoids repeated copies.
     */
    public final AppAppearance[] appearances;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SettingsAppearanceFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsAppearanceBinding;", 0);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    public SettingsAppearanceFragment() {
        super();

        FragmentLambda ownerFunction = new FragmentLambda(16, this);
        // NONE mode skips locking, so the owner must be resolved from a single thread.
        Lazy ownerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ownerlambdas.OwnerLambda(ownerFunction, 3));
        this.viewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsAppearanceViewModel.class), new StoreLambda(ownerLazy, 15), new ExtrasLambda(ownerLazy, 25), new FactoryLambda(this, ownerLazy, 5));
        this.fragmentHelper = navlazy.NavControllerLazy.create(this);
        // Element order follows the declaration order of AppAppearance.
        this.appearances = AppAppearance.values();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Throws if the view is null.
        intrinsics.KotlinIntrinsics.checkNotNull("view", view);

        getBinding().backButton.setOnClickListener(new appearanceui.AppearanceClickListener(this, 0));
        // The tint comes from AppColors and is applied each time the view is created.
        getBinding().iconButton.setIconTint(theme.AppColors.getIconTint());

        getBinding().iconButton.setOnClickListener(new appearanceui.AppearanceClickListener(this, 1));

        ((SettingsAppearanceViewModel) this.viewModel.getValue()).appearance.observe(getViewLifecycleOwner(), new settingsui.FunctionObserver(2, new ReceiverLambda(7, this)));
    }

    public final FragmentSettingsAppearanceBinding getBinding() {
        // Call this only while the fragment has a view, since the binding is tied to that view.
        return (FragmentSettingsAppearanceBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }
}
