/*
 * Shows the selfie actions as a list in a bottom sheet and reacts to the view model's outcome. The
 * constructor only sets up lazy delegates, so nothing is resolved until first use. onViewCreated
 * then fills the adapter with every SelfieAction, binds it to the recycler view, and starts
 * observing the view model's result and uploadState. onCreateDialog adjusts the sheet's behaviour
 * before it is shown.
 */
package nu.veldezo.event_core.feature.selfie_action;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.navigation.NavArgsLazy;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import livedata.LiveDataUtils;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import androidx.navigation.fragment.NavHostFragment;

import factories.ViewModelFactoryProducer;

import lazy.ItemSelectedListener;

import utils.Utils;
import lazy.LazyValue;

import androidx.fragment.app.FragmentViewModelLazyKt;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

import kotlin.collections.ArraysKt;

import producers.StoreProducer;

import kotlin.LazyThreadSafetyMode;

import databinding.FragmentSelfieActionBottomSheetBinding;

import intrinsics.KotlinIntrinsics;

import lambdas.FragmentLambda;

import util.CoroutineUtils;

import callbacks.FragmentCallback;
import callbacks.FragmentViewModelFactory;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import producerlambdas.ProducerLambda;

import selfieaction.SelfieActionAdapter;
import selfieaction.SelfieActionBindingFactory;
import selfieaction.SelfieActionObserver;
import selfieaction.SelfieSharedViewModel;

public final class SelfieActionBottomSheetFragment extends Hilt_SelfieActionBottomSheetFragment {
    /**
     * Index 0 is the key passed to binding.getValue; it must stay in step with the binding
     * delegate.
     */
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(SelfieActionBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSelfieActionBottomSheetBinding;", 0)};
    public final ViewBindingProperty binding;
    /**
     * Lives as long as the fragment, not its view, so it is reattached to each new recycler view
     * in onViewCreated.
     */
    public final SelfieActionAdapter adapter = new SelfieActionAdapter(new FragmentCallback(4, this));
    public final ItemSelectedListener navArgs$delegate = Utils.itemSelectedListener(this);
    public final NavArgsLazy sharedViewModel$delegate;
    public final ViewModelLazy viewModel$delegate;

    public SelfieActionBottomSheetFragment() {
        LazyValue storeOwner;
        FragmentLambda fragmentLambda = new FragmentLambda(10, this);
        // NONE skips locking, so this lazy must be read from one thread only. The same owner feeds
        // both the store producer and the factory producer, so they agree.
        storeOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new ProducerLambda(fragmentLambda, 1));
        // The view model is created on the first getValue, is resolved through storeOwner, and is
        // kept across view recreation.
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SelfieActionViewModel.class), new StoreProducer(storeOwner, 13), new ViewModelFactoryProducer(storeOwner, 23), new FragmentViewModelFactory(this, storeOwner, 3));
        // requireArguments runs only when the delegate is read, and it throws
        // IllegalStateException if the fragment was started without arguments.
        this.sharedViewModel$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(SelfieSharedViewModel.class), () -> requireArguments());
        this.binding = LiveDataUtils.viewBinding(this, SelfieActionBindingFactory.INSTANCE);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        // A fresh list on each call, in enum order: SHARE, REMOVE, NEW.
        List<SelfieAction> actions = ArraysKt.toList(SelfieAction.values());
        ListAdapter listAdapter = this.adapter;
        listAdapter.getClass();
        // submitList diffs against the previous list, so a view recreated with the same actions
        // causes no item changes.
        listAdapter.submitList(actions);
        ((FragmentSelfieActionBottomSheetBinding) this.binding.getValue(this, $$delegatedProperties[0])).recyclerView.setAdapter(listAdapter);
        // Tied to the view lifecycle owner, so the observers detach on onDestroyView. A recreated
        // view registers fresh observers without duplicates.
        LiveDataUtils.observe(((SelfieActionViewModel) this.viewModel$delegate.getValue()).result, getViewLifecycleOwner(), new SelfieActionObserver(this, 0));
        LiveDataUtils.observe(((SelfieActionViewModel) this.viewModel$delegate.getValue()).uploadState, getViewLifecycleOwner(), new SelfieActionObserver(this, 1));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // With skipCollapsed set, dragging down hides the sheet directly instead of stopping at
        // the collapsed peek height.
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }
}
