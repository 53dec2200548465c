package nu.veldezo.event_core.feature.onboarding.create_profile;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.e2_2;

import properties.KProperty;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import bindings.FragmentOnboardingCreateProfileBinding;

import listeners.ClickListener;

import kotlin.LazyThreadSafetyMode;

import producers.ExtrasProducer;
import producers.FactoryProducer;
import producers.StoreProducer;

import owners.OwnerProvider;

import createprofile.OnboardingCreateProfileBindingFactory;

import intrinsics.KotlinIntrinsics;

import lazyinit.LazyFactory;

import concurrency.CoroutineUtils;

import reflection.MutablePropertyReference1;
import reflection.Reflection;

import bindingdelegates.ViewBindingProperty;

import extensions.ExtensionUtils;

import viewmodelhelpers.FragmentViewModelHelper;

public final class OnboardingCreateProfileFragment extends Hilt_OnboardingCreateProfileFragment {
    public static final KProperty[] $$delegatedProperties;

    public final ViewBindingProperty binding = d_2.D(this, OnboardingCreateProfileBindingFactory.BINDER);
    public final ItemSelectedListener navArgsLazy;
    public final e2_2 viewModel;

    static {
        KProperty[] delegatedProperties = new KProperty[1];
        MutablePropertyReference1 bindingProperty = new MutablePropertyReference1(OnboardingCreateProfileFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentOnboardingCreateProfileBinding;");
        Reflection.factory.getClass();
        delegatedProperties[0] = bindingProperty;
        $$delegatedProperties = delegatedProperties;
    }

    public OnboardingCreateProfileFragment() {
        OwnerProvider ownerProvider = new OwnerProvider(3, this);
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyFactory(ownerProvider, 26));
        this.viewModel = FragmentViewModelHelper.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingCreateProfileViewModel.class),
                new StoreProducer(ownerLazy, 18), new ExtrasProducer(ownerLazy, 18), new FactoryProducer(this, ownerLazy, 18));
        this.navArgsLazy = ExtensionUtils.navArgs(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNull("view", view);
        KProperty bindingProperty = $$delegatedProperties[0];
        ((FragmentOnboardingCreateProfileBinding) this.binding.getValue(this, bindingProperty)).button.setOnClickListener(new ClickListener(14, this));
    }
}
