/*
 * Lets the user type an anonymous display name during onboarding. The name lives in
 * OnboardingAnonymousNameViewModel, which is created lazily with store, factory and extras that
 * all come from one owner lambda, and the view binding is resolved through a property delegate.
 * onViewCreated fills the input from the view model's current name, then attaches the text
 * watcher, back and continue listeners, and observers of the view model's events and nameState. An
 * OnboardingSharedViewModel and the navigation args are also held lazily.
 */
package nu.veldezo.event_core.feature.onboarding.name;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import sharedlazy.SharedViewModelLazy;

import kotlin.reflect.KProperty;

import observers.ObserverWrapper;

import fragmentargs.FragmentArgs;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import bindings.FragmentOnboardingAnonymousNameBinding;

import kotlin.LazyThreadSafetyMode;

import viewmodelproducers.ViewModelExtrasProducer;
import viewmodelproducers.ViewModelFactoryProducer;
import viewmodelproducers.ViewModelStoreProducer;

import lambdas.FragmentLambda;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.shared.components.VeldezoInput;

import nameonboarding.ClickListener;
import nameonboarding.FragmentBindingFactory;
import nameonboarding.NameCallback;
import nameonboarding.OnboardingSharedViewModel;

import intrinsics.KotlinIntrinsics;

import initializers.LazyInitializer;

import util.CoroutineUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import textwatchers.TextWatcherAdapter;

public final class OnboardingAnonymousNameFragment extends Hilt_OnboardingAnonymousNameFragment {
    public final ViewModelLazy viewModel;
    /**
     * The delegate is keyed on bindingProperties[0], which getBinding supplies on each read.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, FragmentBindingFactory.BIND);
    public final SharedViewModelLazy sharedViewModel;
    public final ItemSelectedListener args;

    /**
     * One-element property reference that the binding delegate expects as its key; its descriptor
     * must match getBinding's return type.
     */
    public static final KProperty[] bindingProperties = new KProperty[]{
            new PropertyReference1Impl(OnboardingAnonymousNameFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentOnboardingAnonymousNameBinding;", 0)
    };

    public OnboardingAnonymousNameFragment() {
        // Resolved on first use without locking (LazyThreadSafetyMode.NONE), so it must be read
        // from one thread only, in practice the main thread.
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(new FragmentLambda(5, this), 27));
        // Store, factory and extras producers share ownerLazy, so all three are taken from the
        // same owner rather than from this fragment directly.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingAnonymousNameViewModel.class), new ViewModelStoreProducer(ownerLazy, 19), new ViewModelFactoryProducer(ownerLazy, 19), new ViewModelExtrasProducer(this, ownerLazy, 19));
        this.args = FragmentArgs.navArgs(this);
        FragmentLambda fragmentLambda = new FragmentLambda(4, this);
        // Created lazily from fragmentLambda; nothing is built until the shared view model is
        // first read.
        this.sharedViewModel = new SharedViewModelLazy(Reflection.getOrCreateKotlinClass(OnboardingSharedViewModel.class), fragmentLambda);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        VeldezoInput nameInput = getBinding().nameInput;
        // The input is filled before the watcher is added, so this initial setText does not fire
        // the name callback.
        nameInput.setText((String) getViewModel().nameFlow.flow.getValue());
        nameInput.getEditText().addTextChangedListener(new TextWatcherAdapter(1, new NameCallback(this, 2)));
        getBinding().backButton.setOnClickListener(new ClickListener(this, 0));
        EventButton continueButton = getBinding().continueButton;
        continueButton.setTextColor(AppColors.getColor());
        continueButton.setOnClickListener(new ClickListener(this, 1));
        // Observing with the view lifecycle owner removes both observers when the view is
        // destroyed, so a recreated view does not get duplicate callbacks.
        getViewModel().events.observe(getViewLifecycleOwner(), new ObserverWrapper(23, new NameCallback(this, 0)));
        getViewModel().nameState.observe(getViewLifecycleOwner(), new ObserverWrapper(23, new NameCallback(this, 1)));
    }

    public final FragmentOnboardingAnonymousNameBinding getBinding() {
        return (FragmentOnboardingAnonymousNameBinding) this.binding.getValue(this, bindingProperties[0]);
    }

    public final OnboardingAnonymousNameViewModel getViewModel() {
        // The first call creates or fetches the view model through the lazy set up in the
        // constructor.
        return (OnboardingAnonymousNameViewModel) this.viewModel.getValue();
    }
}
