package nu.veldezo.event_core.feature.race_list;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import callbacks.ViewBindingCallback;
import callbacks.LazyFactoryProvider;

import extras.LazyStoreProvider;

import viewmodels.FragmentViewModels;

import lazy.LazyDelegate;
import lazy.LazyValue;

import owners.OwnerProvider;

import stores.LazyOwnerProvider;

import kotlin.LazyThreadSafetyMode;

import kreflectjvm.PropertyReference1Impl;
import kreflectjvm.Reflection;
import kreflect.KProperty;

import databinding.FragmentRaceListBottomSheetBinding;

import observers.ObserverWrapper;

import racelist.RaceListAdapter;
import racelist.RaceListBindingFactory;
import racelist.RaceListCallback;

import coroutines.CoroutineUtils;

import initializers.LazyInitializer;

import bindingdelegates.ViewBindingProperty;

import navhelpers.FragmentNavigation;

public final class RaceListBottomSheetFragment extends Hilt_RaceListBottomSheetFragment {
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(RaceListBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRaceListBottomSheetBinding;")};
    public final ViewBindingProperty binding$delegate;
    public final RaceListAdapter adapter;
    public final LazyDelegate navController;
    public final ViewModelLazy viewModel;

    public RaceListBottomSheetFragment() {
        this.binding$delegate = d_2.C(this, RaceListBindingFactory.INSTANCE, new ViewBindingCallback(11));
        OwnerProvider ownerProvider = new OwnerProvider(23, this);
        LazyValue lazyOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(ownerProvider, 25));
        this.viewModel = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(RaceListViewModel.class), new LazyOwnerProvider(lazyOwner, 7), new LazyStoreProvider(lazyOwner, 17), new LazyFactoryProvider(this, lazyOwner, 27));
        this.navController = FragmentNavigation.lazyNavController(this);
        this.adapter = new RaceListAdapter(new RaceListCallback(this, 1), new RaceListCallback(this, 2));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((FragmentRaceListBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0])).recyclerView.setAdapter(this.adapter);
        ((RaceListViewModel) this.viewModel.getValue()).raceState.f(getViewLifecycleOwner(), new ObserverWrapper(19, new RaceListCallback(this, 0)));
    }
}
