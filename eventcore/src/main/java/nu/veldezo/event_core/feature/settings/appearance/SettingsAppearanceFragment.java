package nu.veldezo.event_core.feature.settings.appearance;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import kotlinreflect.KProperty;

import appearanceui.AppearanceBindingInflater;

import extraslambdas.ExtrasLambda;

import lazyvalues.ItemSelectedListener;
import lazyvalues.Lazy;

import databinding.FragmentSettingsAppearanceBinding;

import storelambdas.StoreLambda;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.data.model.AppAppearance;

import fragmentlambdas.FragmentLambda;

import viewmodellambdas.FactoryLambda;
import viewmodellambdas.ReceiverLambda;

import kotlininternal.PropertyReference1Impl;
import kotlininternal.Reflection;

import viewbinding.ViewBindingProperty;

public final class SettingsAppearanceFragment extends Hilt_SettingsAppearanceFragment {

    public final ViewModelLazy viewModel;
    public static final KProperty[] delegatedProperties;
    public final ItemSelectedListener fragmentHelper;
    public final ViewBindingProperty bindingDelegate = d_2.D(this, AppearanceBindingInflater.INSTANCE);
    public final AppAppearance[] appearances;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SettingsAppearanceFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsAppearanceBinding;");
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    public SettingsAppearanceFragment() {
        super();

        FragmentLambda ownerFunction = new FragmentLambda(16, this);
        Lazy ownerLazy = kotlinlazyfactory.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ownerlambdas.OwnerLambda(ownerFunction, 3));
        this.viewModel = viewmodellazy.FragmentViewModelLazy.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsAppearanceViewModel.class), new StoreLambda(ownerLazy, 15), new ExtrasLambda(ownerLazy, 25), new FactoryLambda(this, ownerLazy, 5));
        this.fragmentHelper = navlazy.NavControllerLazy.create(this);
        this.appearances = AppAppearance.values();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        kotlinchecks.KotlinIntrinsics.checkNotNull("view", view);

        getBinding().backButton.setOnClickListener(new appearanceui.AppearanceClickListener(this, 0));
        getBinding().iconButton.setIconTint(appconfig.AppColors.getIconTint());

        getBinding().iconButton.setOnClickListener(new appearanceui.AppearanceClickListener(this, 1));

        ((SettingsAppearanceViewModel) this.viewModel.getValue()).appearance.observe(getViewLifecycleOwner(), new settingsui.FunctionObserver(2, new ReceiverLambda(7, this)));
    }

    public final FragmentSettingsAppearanceBinding getBinding() {
        return (FragmentSettingsAppearanceBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }
}
