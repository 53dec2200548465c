/*
 * Lets the user pick a profile role from three toggles and then continue. The view model is
 * created lazily from a shared owner, in the same way as on the name screen. onViewCreated gives
 * the three toggles and the continue button RoleClickListener instances with indices 0 to 3, then
 * observes the view model's selectedRole on the view lifecycle. clearSelection unchecks every
 * RoleToggle found directly inside the toggle container.
 */
package nu.veldezo.event_core.feature.onboarding.role;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import observers.ObserverWrapper;

import fragmentargs.FragmentArgs;

import core.RoleCallback;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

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

import util.CoroutineUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class OnboardingRoleFragment extends Hilt_OnboardingRoleFragment {
    public final ViewModelLazy viewModel;
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, RoleBindingFactory.BIND);
    public final ItemSelectedListener args;

    public static final KProperty[] bindingProperties = new KProperty[]{
            new PropertyReference1Impl(OnboardingRoleFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentOnboardingRoleBinding;", 0)
    };

    public OnboardingRoleFragment() {
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(new FragmentLambda(6, this), 28));
        // All three producers read the same ownerLazy, resolved without locking on first use.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingRoleViewModel.class), new ViewModelStoreProducer(ownerLazy, 20), new ViewModelFactoryProducer(ownerLazy, 20), new ViewModelExtrasProducer(this, ownerLazy, 20));
        this.args = FragmentArgs.navArgs(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // The cast throws if the layout's first toggle is ever changed to a different view type;
        // the same holds for the next two.
        RoleToggle roleToggle = (RoleToggle) getBinding().roleToggles.toggleFirst;
        roleToggle.setOnClickListener(new RoleClickListener(this, 0));
        RoleToggle roleToggle2 = (RoleToggle) getBinding().roleToggles.toggleSecond;
        roleToggle2.setOnClickListener(new RoleClickListener(this, 1));
        RoleToggle roleToggle3 = (RoleToggle) getBinding().roleToggles.toggleThird;
        roleToggle3.setOnClickListener(new RoleClickListener(this, 2));

        // The continue button shares the listener type with the toggles and is told apart only by
        // index 3.
        getBinding().continueButton.setOnClickListener(new RoleClickListener(this, 3));
        ((OnboardingRoleViewModel) this.viewModel.getValue()).selectedRole.observe(getViewLifecycleOwner(), new ObserverWrapper(24, new RoleCallback(15, this)));
    }

    public final void clearSelection() {
        // Only direct children of the toggle container are visited; a toggle nested inside another
        // group would stay checked.
        ViewGroup root = getBinding().roleToggles.getRoot();
        KotlinIntrinsics.checkNotNullExpressionValue("getRoot(...)", root);
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            // Children that are not RoleToggle are skipped, so other views in the container are
            // left alone.
            if (child instanceof RoleToggle) {
                ((RoleToggle) child).setChecked(false);
            }
        }
    }

    public final FragmentOnboardingRoleBinding getBinding() {
        // Resolved through the delegate, keyed on the single property reference.
        return (FragmentOnboardingRoleBinding) this.binding.getValue(this, bindingProperties[0]);
    }
}
