package nu.veldezo.event_core.feature.selfie_action;

import dialogs.AppBottomSheetDialog;

import sharedviewmodel.SharedViewModelLazy;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.LiveDataUtils;
import androidx.lifecycle.ViewModelLazy;

import properties.DelegatedProperty;

import utils.Utils;

import factories.ViewModelFactoryProducer;

import lazyvalues.ItemSelectedListener;
import lazyvalues.LazyValue;

import viewmodels.FragmentViewModels;

import adapters.ItemAdapter;

import java.util.List;

import collections.CollectionUtils;

import producers.StoreProducer;

import kotlin.LazyThreadSafetyMode;

import databinding.FragmentSelfieActionBottomSheetBinding;

import intrinsics.KotlinIntrinsics;

import lambdas.FragmentLambda;

import coroutines.CoroutineUtils;

import callbacks.FragmentCallback;
import callbacks.FragmentViewModelFactory;

import reflect.NamedPropertyReference;
import reflect.ReflectionSupport;

import bindings.BindingDelegate;

import producerlambdas.ProducerLambda;

import selfieaction.SelfieActionAdapter;
import selfieaction.SelfieActionBindingFactory;
import selfieaction.SelfieActionObserver;
import selfieaction.SelfieSharedViewModel;

public final class SelfieActionBottomSheetFragment extends Hilt_SelfieActionBottomSheetFragment {
    public static final DelegatedProperty[] $$delegatedProperties = {new NamedPropertyReference(SelfieActionBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSelfieActionBottomSheetBinding;")};
    public final BindingDelegate binding;
    public final SelfieActionAdapter adapter = new SelfieActionAdapter(new FragmentCallback(4, this));
    public final ItemSelectedListener navArgs$delegate = Utils.itemSelectedListener(this);
    public final SharedViewModelLazy sharedViewModel$delegate;
    public final ViewModelLazy viewModel$delegate;

    public SelfieActionBottomSheetFragment() {
        LazyValue storeOwner;
        FragmentLambda fragmentLambda = new FragmentLambda(10, this);
        storeOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new ProducerLambda(fragmentLambda, 1));
        this.viewModel$delegate = FragmentViewModels.createViewModelLazy(this, ReflectionSupport.kotlinClass(SelfieActionViewModel.class), new StoreProducer(storeOwner, 13), new ViewModelFactoryProducer(storeOwner, 23), new FragmentViewModelFactory(this, storeOwner, 3));
        this.sharedViewModel$delegate = new SharedViewModelLazy(ReflectionSupport.kotlinClass(SelfieSharedViewModel.class), new FragmentLambda(9, this));
        this.binding = LiveDataUtils.viewBinding(this, SelfieActionBindingFactory.INSTANCE);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        List<SelfieAction> actions = CollectionUtils.toList(SelfieAction.values());
        ItemAdapter listAdapter = this.adapter;
        listAdapter.getClass();
        listAdapter.submitList(actions);
        ((FragmentSelfieActionBottomSheetBinding) this.binding.getValue(this, $$delegatedProperties[0])).recyclerView.setAdapter(listAdapter);
        LiveDataUtils.observe(((SelfieActionViewModel) this.viewModel$delegate.getValue()).result, getViewLifecycleOwner(), new SelfieActionObserver(this, 0));
        LiveDataUtils.observe(((SelfieActionViewModel) this.viewModel$delegate.getValue()).uploadState, getViewLifecycleOwner(), new SelfieActionObserver(this, 1));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.onCreateDialog(bundle);
        dialog.getBehavior().skipCollapsed = true;
        return dialog;
    }
}
