/*
 * Profile creation screen in onboarding. The view model comes from an owner resolved lazily from
 * OwnerProvider. The store, extras and factory producers all ask that owner, and the factory
 * producer also receives this fragment. navArgsLazy holds whatever ExtensionUtils.navArgs returns
 * for this fragment. onViewCreated only installs a ClickListener on the binding's button.
 */
package nu.veldezo.event_core.feature.onboarding.create_profile;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import kotlin.Lazy;

import kotlin.reflect.KProperty;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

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

import util.CoroutineUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import extensions.ExtensionUtils;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class OnboardingCreateProfileFragment extends Hilt_OnboardingCreateProfileFragment {
    public static final KProperty[] $$delegatedProperties;

    /**
     * Binds the fragment's view through OnboardingCreateProfileBindingFactory.BINDER and is read
     * with $$delegatedProperties[0].
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, OnboardingCreateProfileBindingFactory.BINDER);
    public final ItemSelectedListener navArgsLazy;
    public final Lazy viewModel;

    static {
        KProperty[] delegatedProperties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(OnboardingCreateProfileFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentOnboardingCreateProfileBinding;", 0);
        delegatedProperties[0] = bindingProperty;
        $$delegatedProperties = delegatedProperties;
    }

    public OnboardingCreateProfileFragment() {
        OwnerProvider ownerProvider = new OwnerProvider(3, this);
        // Mode NONE adds no locking. The owner is resolved once, on first use by any of the three
        // producers below.
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyFactory(ownerProvider, 26));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingCreateProfileViewModel.class),
                new StoreProducer(ownerLazy, 18), new ExtrasProducer(ownerLazy, 18), new FactoryProducer(this, ownerLazy, 18));
        this.navArgsLazy = ExtensionUtils.navArgs(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNull("view", view);
        // getValue needs the KProperty from the static array, and index 0 is the only entry, for
        // binding.
        KProperty bindingProperty = $$delegatedProperties[0];
        ((FragmentOnboardingCreateProfileBinding) this.binding.getValue(this, bindingProperty)).button.setOnClickListener(new ClickListener(14, this));
    }
}
