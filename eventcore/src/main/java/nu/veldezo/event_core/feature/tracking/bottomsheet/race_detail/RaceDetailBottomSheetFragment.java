package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail;

import bottomsheet.AppBottomSheetDialog;

import racedetail.RaceDetailAdapter;
import racedetail.BindingFactory;
import racedetail.RaceDetailLambda;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import kreflect.KProperty;

import fragmentviewmodels.FragmentViewModels;

import lazyvalues.LazyDelegate;
import lazyvalues.LazyValue;

import kotlin.LazyThreadSafetyMode;

import databinding.FragmentRaceDetailBottomSheetBinding;

import coroutineutils.CoroutineUtils;

import reflection.PropertyRef;
import reflection.ReflectionSupport;

import bindingdelegates.ViewBindingProperty;

import theme.AppColors;

import intrinsics.KotlinIntrinsics;

import viewmodeldelegates.OwnerProvider;
import viewmodeldelegates.StoreProducer;
import ownerdelegates.StoreOwnerProducer;
import extrasdelegates.ExtrasProducer;
import factorydelegates.FactoryProducer;
import observers.ObserverWrapper;
import kotlinutils.Helper;

public final class RaceDetailBottomSheetFragment extends Hilt_RaceDetailBottomSheetFragment {
    public static final KProperty[] $$delegatedProperties = {new PropertyRef(RaceDetailBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRaceDetailBottomSheetBinding;")};
    public final RaceDetailAdapter adapter = new RaceDetailAdapter(new RaceDetailLambda(this, 0), new RaceDetailLambda(this, 1));
    public final ViewBindingProperty binding$delegate = d_2.D(this, BindingFactory.INSTANCE);
    public final ViewModelLazy viewModel$delegate;
    public final LazyDelegate fragmentLazy;

    public RaceDetailBottomSheetFragment() {
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(new OwnerProvider(26, this), 15));
        this.viewModel$delegate = FragmentViewModels.createViewModelLazy(this, ReflectionSupport.kotlinClass(RaceDetailViewModel.class), new StoreProducer(ownerLazy, 13), new ExtrasProducer(ownerLazy, 7), new FactoryProducer(this, ownerLazy, 25));
        this.fragmentLazy = Helper.lazyFor(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        FragmentRaceDetailBottomSheetBinding binding = (FragmentRaceDetailBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
        binding.container.getLayoutTransition().setAnimateParentHierarchy(false);
        binding.contentContainer.getLayoutTransition().setAnimateParentHierarchy(false);
        binding.progressIndicator.setIndicatorColor(AppColors.primary());
        binding.list.setAdapter(this.adapter);
        ((RaceDetailViewModel) this.viewModel$delegate.getValue()).events.observe(getViewLifecycleOwner(), new ObserverWrapper(24, new RaceDetailLambda(this, 2)));
        ((RaceDetailViewModel) this.viewModel$delegate.getValue()).state.observe(getViewLifecycleOwner(), new ObserverWrapper(24, new RaceDetailLambda(this, 3)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppBottomSheetDialog appBottomSheetDialog = (AppBottomSheetDialog) super.onCreateDialog(bundle);
        appBottomSheetDialog.getBehavior().setState(3);
        appBottomSheetDialog.getBehavior().skipCollapsed = true;
        return appBottomSheetDialog;
    }
}
