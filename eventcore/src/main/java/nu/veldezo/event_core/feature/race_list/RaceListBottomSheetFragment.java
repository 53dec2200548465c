/*
 * Shows a list of races in a bottom sheet. The binding's RecyclerView gets an adapter that is
 * built once per fragment instance, and each value of the view model's raceState LiveData is
 * passed to a RaceListCallback. The binding, the fragment-scoped view model and the NavController
 * are each resolved lazily on first use, so none of them is touched before the view exists.
 */
package nu.veldezo.event_core.feature.race_list;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.fragment.NavHostFragment;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import databinding.FragmentRaceListBottomSheetBinding;

import racelist.RaceListAdapter;
import racelist.RaceListBindingFactory;
import racelist.RaceListCallback;

public final class RaceListBottomSheetFragment extends Hilt_RaceListBottomSheetFragment {
    /**
     * Holds a reflective reference to the binding property; the delegate's getValue is passed
     * index 0, the only entry.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(RaceListBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRaceListBottomSheetBinding;", 0))};
    public final ViewBindingProperty binding$delegate;
    public final RaceListAdapter adapter;
    public final Lazy navController;
    public final ViewModelLazy viewModel;

    public RaceListBottomSheetFragment() {
        this.binding$delegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, RaceListBindingFactory.INSTANCE, binding -> Unit.INSTANCE);
        // Uses this fragment's own ViewModelStore, so the view model belongs to this sheet alone
        // and is created on the first getValue call.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RaceListViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // The lookup is lazy and unsynchronised, and it waits until first use because the
        // NavController can only be found once the fragment is attached.
        this.navController = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        this.adapter = new RaceListAdapter(new RaceListCallback(this, 1), new RaceListCallback(this, 2));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((FragmentRaceListBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0])).recyclerView.setAdapter(this.adapter);
        ((RaceListViewModel) this.viewModel.getValue()).raceState.observe(getViewLifecycleOwner(), new RaceListCallback(this, 0)::invoke);
    }
}
