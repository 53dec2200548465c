package nu.veldezo.event_core.feature.onboarding.role;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import reflect.KProperty;

import observers.ObserverWrapper;

import fragmentargs.FragmentArgs;

import core.RoleCallback;

import viewmodels.FragmentViewModels;

import lazyutil.ItemSelectedListener;
import lazyutil.LazyValue;

import bindings.FragmentOnboardingRoleBinding;

import kotlin.LazyThreadSafetyMode;

import viewmodelproducers.ViewModelExtrasProducer;
import viewmodelproducers.ViewModelFactoryProducer;
import viewmodelproducers.ViewModelStoreProducer;

import lambdas.FragmentLambda;

import nu.veldezo.event_core.components.RoleToggle;

import intrinsics.KotlinIntrinsics;

import roleonboarding.RoleBindingFactory;
import roleonboarding.RoleClickListener;

import initializers.LazyInitializer;

import coroutines.CoroutineUtils;

import reflection.PropertyReference1;
import reflection.Reflection;

import viewbinding.ViewBindingProperty;

public final class OnboardingRoleFragment extends Hilt_OnboardingRoleFragment {
    public final ViewModelLazy viewModel;
    public final ViewBindingProperty binding = d_2.D(this, RoleBindingFactory.BIND);
    public final ItemSelectedListener args;

    public static final KProperty[] bindingProperties = new KProperty[]{
            new PropertyReference1(OnboardingRoleFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentOnboardingRoleBinding;")
    };

    public OnboardingRoleFragment() {
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(new FragmentLambda(6, this), 28));
        this.viewModel = FragmentViewModels.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingRoleViewModel.class), new ViewModelStoreProducer(ownerLazy, 20), new ViewModelFactoryProducer(ownerLazy, 20), new ViewModelExtrasProducer(this, ownerLazy, 20));
        this.args = FragmentArgs.navArgs(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        RoleToggle roleToggle = (RoleToggle) getBinding().roleToggles.toggleFirst;
        roleToggle.setOnClickListener(new RoleClickListener(this, 0));
        RoleToggle roleToggle2 = (RoleToggle) getBinding().roleToggles.toggleSecond;
        roleToggle2.setOnClickListener(new RoleClickListener(this, 1));
        RoleToggle roleToggle3 = (RoleToggle) getBinding().roleToggles.toggleThird;
        roleToggle3.setOnClickListener(new RoleClickListener(this, 2));

        getBinding().continueButton.setOnClickListener(new RoleClickListener(this, 3));
        ((OnboardingRoleViewModel) this.viewModel.getValue()).selectedRole.f(getViewLifecycleOwner(), new ObserverWrapper(24, new RoleCallback(15, this)));
    }

    public final void clearSelection() {
        ViewGroup root = getBinding().roleToggles.getRoot();
        KotlinIntrinsics.checkNotNullExpressionValue("getRoot(...)", root);
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            if (child instanceof RoleToggle) {
                ((RoleToggle) child).setChecked(false);
            }
        }
    }

    public final FragmentOnboardingRoleBinding getBinding() {
        return (FragmentOnboardingRoleBinding) this.binding.getValue(this, bindingProperties[0]);
    }
}
