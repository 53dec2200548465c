package nu.veldezo.event_core.feature.program;

import bottomsheet.BottomSheetDialog;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import lambdas.LambdaWrapper;
import lambdas.ViewModelFactory;

import storeproducers.StoreProducer;

import viewmodels.FragmentViewModels;

import lazyvalues.ItemSelectedListener;
import lazyvalues.LazyValue;

import fragmentproducers.FragmentProducer;

import storelambdas.StoreLambda;

import kotlin.LazyThreadSafetyMode;

import reflect.KProperty;

import programsheet.ProgramAnalytics;
import programsheet.ProgramAdapter;
import programsheet.ProgramBindings;
import programsheet.ProgramCallback;

import databinding.FragmentProgramBottomSheetBinding;

import fragmentsupport.ViewLifecycleOwner;

import coroutines.CoroutineUtils;

import lazyinitializers.LazyInitializer;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import reflection.PropertyReference1Impl;
import reflection.Reflection;

import viewbinding.ViewBindingProperty;

import colors.AppColors;

import observers.ObserverWrapper;

import helpers.LifecycleHelper;

import intrinsics.KotlinIntrinsics;

public final class ProgramBottomSheetFragment extends Hilt_ProgramBottomSheetFragment {

    public final ViewBindingProperty binding = d_2.C(this, ProgramBindings.BIND, new LambdaWrapper(10));
    public final ViewModelLazy viewModel;
    public final ItemSelectedListener lifecycleHelper;
    public final ProgramAdapter adapter;

    public ProgramBottomSheetFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(19, this);
        LazyValue lazyOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(ownerProducer, 22));
        viewModel = FragmentViewModels.viewModels(this, Reflection.getOrCreateKotlinClass(ProgramViewModel.class), new StoreLambda(lazyOwner, 4), new StoreProducer(lazyOwner, 14), new ViewModelFactory(this, lazyOwner, 24));
        lifecycleHelper = LifecycleHelper.autoCleared(this);
        adapter = new ProgramAdapter(this, new ProgramCallback(this, 1));
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, savedInstanceState);
        ProgramAnalytics analytics = ((ProgramViewModel) viewModel.getValue()).analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("program_view", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);

        LayoutTransition layoutTransition = getBinding().container.getLayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        getBinding().loader.setIndeterminateTintList(AppColors.accentTint());
        getBinding().recyclerView.setAdapter(adapter);
        ProgramViewModel value = (ProgramViewModel) viewModel.getValue();
        ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        ProgramCallback callback = new ProgramCallback(this, 0);
        ObserverWrapper observer = new ObserverWrapper(17, callback);
        value.race.observe(lifecycleOwner, observer);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().J = true;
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
        PropertyReference1Impl property = new PropertyReference1Impl(ProgramBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProgramBottomSheetBinding;");
        Reflection.factory.getClass();
        array[0] = property;
        properties = array;
    }
}
