/*
 * Shows the distance-unit choices in a RecyclerView through UnitsAdapter and wires a back button.
 * The view model is resolved lazily and its units LiveData is observed with the view lifecycle.
 * Each emission reaches the fragment through UnitsFunction.
 */
package nu.veldezo.event_core.feature.settings.units;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import navigation.FragmentUtils;

import factorylambdas.ViewModelFactoryLambda;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.FragmentSettingsUnitsBinding;

import fragmentlambdas.FragmentLambda;
import fragmentlambdas.ViewModelStoreLambda;

import listeners.UnitsClickListener;

import kotlin.LazyThreadSafetyMode;

import observers.ObserverLambda;

import selection.UnitSelectedLambda;

import unitsui.UnitsAdapter;
import unitsui.UnitsBindingFactory;

import intrinsics.KotlinIntrinsics;

import util.CoroutineUtils;

import lambdas.CreationExtrasLambda;
import lambdas.UnitsFunction;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import callbacks.CallbackLambda;

public final class SettingsUnitsFragment extends Hilt_SettingsUnitsFragment {
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(SettingsUnitsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsUnitsBinding;", 0)};
    /**
     * The adapter belongs to the fragment, not the view. It outlives view recreation and is
     * reattached to each new RecyclerView in onViewCreated.
     */
    public final UnitsAdapter adapter = new UnitsAdapter(new UnitSelectedLambda(21));
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, UnitsBindingFactory.INSTANCE);
    public final ViewModelLazy viewModel;
    public final ItemSelectedListener navController;

    public SettingsUnitsFragment() {
        FragmentLambda fragmentLambda = new FragmentLambda(8, this);
        // The lazy value uses no locking, so it must be read first on one thread. It provides the
        // store, factory and extras used on the next line.
        LazyValue lazyValue = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new CallbackLambda(fragmentLambda, 7));
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsUnitsViewModel.class), new ViewModelStoreLambda(lazyValue, 5), new ViewModelFactoryLambda(lazyValue, 29), new CreationExtrasLambda(this, lazyValue, 17));
        // It is obtained once at construction and kept for the fragment's life.
        this.navController = FragmentUtils.navController(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // This throws if view is null.
        KotlinIntrinsics.checkNotNullParameter("view", view);
        ((FragmentSettingsUnitsBinding) this.binding.getValue(this, delegatedProperties[0])).buttonBack.setOnClickListener(new UnitsClickListener(26, this));
        ((FragmentSettingsUnitsBinding) this.binding.getValue(this, delegatedProperties[0])).recyclerView.setAdapter(this.adapter);
        ((SettingsUnitsViewModel) this.viewModel.getValue()).units.observe(getViewLifecycleOwner(), new ObserverLambda(14, new UnitsFunction(9, this)));
    }
}
