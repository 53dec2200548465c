/*
 * Bottom sheet that lists filters taken from ConfigBridge in a RecyclerView and wires its close
 * and action buttons. onViewCreated builds an EventFilterAdapter on the child fragment manager,
 * with a callback into this fragment. It then observes the view model's events, results and filter
 * state for the lifetime of the view. The view model lives in this fragment's own store, so it is
 * not shared with other fragments. configBridge must be assigned before the view is created, and
 * onCreateDialog opens the sheet fully expanded.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import observers.FunctionObserver;

import lazies.FragmentLazies;

import kotlin.Lazy;

import config.ConfigBridge;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eventfilter.BindingFactory;
import eventfilter.ClickListener;
import eventfilter.EventFilterAdapter;
import eventfilter.FilterCallback;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import databinding.FragmentEventFilterBottomSheetBinding;

public final class EventFilterBottomSheetFragment extends Hilt_EventFilterBottomSheetFragment {

    /**
     * Element 0 is the binding property that getBinding hands to the delegate.
     */
    public static final KProperty[] $$delegatedProperties;
    /**
     * Rebuilt on every onViewCreated, so it belongs to the current view; before the first view it
     * is null.
     */
    public EventFilterAdapter adapter;

    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, BindingFactory.INSTANCE);
    /**
     * Must be set before onViewCreated runs; a null value there throws
     * UninitializedPropertyAccessException.
     */
    public ConfigBridge configBridge;
    public final Lazy navigator$delegate;
    public final ViewModelLazy viewModel$delegate;

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(EventFilterBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentEventFilterBottomSheetBinding;", 0);
        Reflection.property1(propertyReference);
        $$delegatedProperties = new KProperty[]{propertyReference};
    }

    public EventFilterBottomSheetFragment() {
        // The three lambdas run only at the first getValue, by which time the fragment is
        // attached; the view model is kept in this fragment's own ViewModelStore.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EventFilterViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        this.navigator$delegate = FragmentLazies.create(this);
    }

    public final FragmentEventFilterBottomSheetBinding getBinding() {
        return (FragmentEventFilterBottomSheetBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final EventFilterViewModel getViewModel() {
        return (EventFilterViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // getLayoutTransition is null unless the layout enables animated layout changes; turning
        // off parent animation keeps content transitions from animating the views above
        // contentLayout.
        getBinding().contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().progressBar.setIndeterminateTintList(AppColors.getBasicColorStateList());
        getBinding().closeButton.setOnClickListener(new ClickListener(this, 0));
        getBinding().actionButton.setOnClickListener(new ClickListener(this, 1));
        // Fragments held by the child manager are destroyed together with this sheet.
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
        ConfigBridge configBridge = this.configBridge;
        if (configBridge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configBridge");
            throw null;
        }
        if (configBridge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configBridge");
            throw null;
        }
        // A new adapter for each view, so nothing carries over from a previous view's list.
        this.adapter = new EventFilterAdapter(childFragmentManager, configBridge.filters, new FilterCallback(this, 3));
        RecyclerView recyclerView = getBinding().recyclerView;
        EventFilterAdapter eventFilterAdapter = this.adapter;
        if (eventFilterAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(eventFilterAdapter);
        // Observers bound to the view lifecycle detach when the view is destroyed and are added
        // again with the next one; resultsAlias and filtersStateAlias are the same objects as
        // results and filtersState.
        getViewModel().events.observe(getViewLifecycleOwner(), new FunctionObserver(7, new FilterCallback(this, 0)));
        getViewModel().resultsAlias.observe(getViewLifecycleOwner(), new FunctionObserver(7, new FilterCallback(this, 1)));
        getViewModel().filtersStateAlias.observe(getViewLifecycleOwner(), new FunctionObserver(7, new FilterCallback(this, 2)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog appBottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // 3 is BottomSheetBehavior.STATE_EXPANDED; together with skipCollapsed, dragging down
        // hides the sheet instead of stopping at a collapsed height.
        appBottomSheetDialog.getBehavior().setState(3);
        appBottomSheetDialog.getBehavior().setSkipCollapsed(true);
        return appBottomSheetDialog;
    }
}
