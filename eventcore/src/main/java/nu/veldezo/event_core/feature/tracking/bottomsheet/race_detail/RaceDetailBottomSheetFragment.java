/*
 * Shows one race's detail in a bottom sheet that opens fully expanded. The view model reads the
 * race id from the fragment arguments. Once the view exists, the fragment binds the layout,
 * attaches the list adapter, and observes the view model's events and state for as long as the
 * view lives. The navigation controller is looked up only on first use.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import racedetail.RaceDetailAdapter;
import racedetail.BindingFactory;
import racedetail.RaceDetailLambda;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.LazyThreadSafetyMode;

import databinding.FragmentRaceDetailBottomSheetBinding;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import intrinsics.KotlinIntrinsics;

import observers.ObserverWrapper;

public final class RaceDetailBottomSheetFragment extends Hilt_RaceDetailBottomSheetFragment {
    /**
     * Property reference handed to the binding delegate on each read; index 0 is the binding.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(RaceDetailBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRaceDetailBottomSheetBinding;", 0))};
    public final RaceDetailAdapter adapter = new RaceDetailAdapter(new RaceDetailLambda(this, 0), new RaceDetailLambda(this, 1));
    public final ViewBindingProperty binding$delegate = FragmentViewBindings.viewBindingFragment(this, BindingFactory.INSTANCE);
    public final ViewModelLazy viewModel$delegate;
    public final Lazy fragmentLazy;

    public RaceDetailBottomSheetFragment() {
        // The view model comes from this fragment's own store on first getValue, so it outlives
        // the view and lasts as long as the fragment.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RaceDetailViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // NONE adds no locking, so the first read must not race between threads.
        this.fragmentLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        FragmentRaceDetailBottomSheetBinding binding = (FragmentRaceDetailBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
        // Keeps the layout transitions of both containers from also animating their parents when
        // children change.
        binding.container.getLayoutTransition().setAnimateParentHierarchy(false);
        binding.contentContainer.getLayoutTransition().setAnimateParentHierarchy(false);
        binding.progressIndicator.setIndicatorColor(AppColors.primary());
        // The adapter is set before the observers registered next; those use the view lifecycle
        // owner, so they are removed when the view is destroyed and a recreated view gets no
        // duplicates.
        binding.list.setAdapter(this.adapter);
        ((RaceDetailViewModel) this.viewModel$delegate.getValue()).events.observe(getViewLifecycleOwner(), new ObserverWrapper(24, new RaceDetailLambda(this, 2)));
        ((RaceDetailViewModel) this.viewModel$delegate.getValue()).state.observe(getViewLifecycleOwner(), new ObserverWrapper(24, new RaceDetailLambda(this, 3)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The cast relies on the base class building a BottomSheetDialog.
        BottomSheetDialog appBottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // State 3 is BottomSheetBehavior's expanded state, and skipping the collapsed state makes
        // a downward drag hide the sheet instead of stopping half-way.
        appBottomSheetDialog.getBehavior().setState(3);
        appBottomSheetDialog.getBehavior().setSkipCollapsed(true);
        return appBottomSheetDialog;
    }
}
