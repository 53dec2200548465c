/*
 * Shows the race program in a bottom sheet. When the view is created it logs a content-view event,
 * tints the loader, attaches the adapter to the list and forwards each race value from
 * ProgramViewModel to a callback. The view model is built lazily from this fragment's own store,
 * factory and creation extras. The binding is read through a delegate keyed by the static
 * properties array.
 */
package nu.veldezo.event_core.feature.program;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import programsheet.ProgramAnalytics;
import programsheet.ProgramAdapter;
import programsheet.ProgramBindings;
import programsheet.ProgramCallback;

import databinding.FragmentProgramBottomSheetBinding;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramBottomSheetFragment extends Hilt_ProgramBottomSheetFragment {

    /**
     * The view callback returns Unit and does nothing else.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, ProgramBindings.BIND, binding -> kotlin.Unit.INSTANCE);
    public final ViewModelLazy viewModel;
    public final ProgramAdapter adapter;

    public ProgramBottomSheetFragment() {
        // The suppliers run only on the first getValue, after the fragment has a store and a
        // factory.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProgramViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // The adapter is created once per fragment and outlives the view; each onViewCreated
        // attaches it to the new RecyclerView.
        adapter = new ProgramAdapter(this, new ProgramCallback(this, 1));
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ProgramAnalytics analytics = ((ProgramViewModel) viewModel.getValue()).analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("program_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);

        LayoutTransition layoutTransition = getBinding().container.getLayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        getBinding().loader.setIndeterminateTintList(AppColors.getBasicColorStateList());
        getBinding().recyclerView.setAdapter(adapter);
        ProgramViewModel value = (ProgramViewModel) viewModel.getValue();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        ProgramCallback callback = new ProgramCallback(this, 0);
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, so a recreated view does not get duplicate callbacks.
        value.race.observe(lifecycleOwner, callback::invoke);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Unlike the start number sheet, the initial state is not set here, so the sheet opens in
        // the dialog's default state.
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }

    public final FragmentProgramBottomSheetBinding getBinding() {
        KProperty property = properties[0];
        return (FragmentProgramBottomSheetBinding) binding.getValue(this, property);
    }

    public static final KProperty[] properties;
    // Property reference handed to the binding delegate
    static {
        KProperty[] array = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(ProgramBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProgramBottomSheetBinding;", 0);
        // Wraps the reference through Reflection.property1 before storing it at index 0 for
        // getBinding.
        array[0] = Reflection.property1(property);
        properties = array;
    }
}
