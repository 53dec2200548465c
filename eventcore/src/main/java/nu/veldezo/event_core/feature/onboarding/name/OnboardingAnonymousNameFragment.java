package nu.veldezo.event_core.feature.onboarding.name;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import sharedlazy.SharedViewModelLazy;

import reflect.KProperty;

import observers.ObserverWrapper;

import fragmentargs.FragmentArgs;

import viewmodels.FragmentViewModels;

import lazyutil.ItemSelectedListener;
import lazyutil.LazyValue;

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

import coroutines.CoroutineUtils;

import reflection.PropertyReference1;
import reflection.Reflection;

import viewbinding.ViewBindingProperty;

import colors.AppColors;

import textwatchers.TextWatcherAdapter;

public final class OnboardingAnonymousNameFragment extends Hilt_OnboardingAnonymousNameFragment {
    public final ViewModelLazy viewModel;
    public final ViewBindingProperty binding = d_2.D(this, FragmentBindingFactory.BIND);
    public final SharedViewModelLazy sharedViewModel;
    public final ItemSelectedListener args;

    public static final KProperty[] bindingProperties = new KProperty[]{
            new PropertyReference1(OnboardingAnonymousNameFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentOnboardingAnonymousNameBinding;")
    };

    public OnboardingAnonymousNameFragment() {
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(new FragmentLambda(5, this), 27));
        this.viewModel = FragmentViewModels.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingAnonymousNameViewModel.class), new ViewModelStoreProducer(ownerLazy, 19), new ViewModelFactoryProducer(ownerLazy, 19), new ViewModelExtrasProducer(this, ownerLazy, 19));
        this.args = FragmentArgs.navArgs(this);
        FragmentLambda fragmentLambda = new FragmentLambda(4, this);
        this.sharedViewModel = new SharedViewModelLazy(Reflection.getOrCreateKotlinClass(OnboardingSharedViewModel.class), fragmentLambda);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        VeldezoInput nameInput = getBinding().nameInput;
        nameInput.setText((String) getViewModel().nameFlow.flow.getValue());
        nameInput.getEditText().addTextChangedListener(new TextWatcherAdapter(1, new NameCallback(this, 2)));
        getBinding().backButton.setOnClickListener(new ClickListener(this, 0));
        EventButton continueButton = getBinding().continueButton;
        continueButton.setTextColor(AppColors.getColor());
        continueButton.setOnClickListener(new ClickListener(this, 1));
        getViewModel().events.f(getViewLifecycleOwner(), new ObserverWrapper(23, new NameCallback(this, 0)));
        getViewModel().nameState.f(getViewLifecycleOwner(), new ObserverWrapper(23, new NameCallback(this, 1)));
    }

    public final FragmentOnboardingAnonymousNameBinding getBinding() {
        return (FragmentOnboardingAnonymousNameBinding) this.binding.getValue(this, bindingProperties[0]);
    }

    public final OnboardingAnonymousNameViewModel getViewModel() {
        return (OnboardingAnonymousNameViewModel) this.viewModel.getValue();
    }
}
