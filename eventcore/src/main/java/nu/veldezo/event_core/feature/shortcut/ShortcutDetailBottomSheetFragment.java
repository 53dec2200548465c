package nu.veldezo.event_core.feature.shortcut;

import ab.BottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bh.KProperty;

import i7.FragmentViewModelLazyKt;

import ii.FragmentShortcutDetailBottomSheetBinding;

import jl.ViewModelProducerLambda;
import jl.ViewModelStoreLambda;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.components.EventButton;

import ql.ShortcutBinder;
import ql.ShortcutClickLambda;
import ql.ViewModelFactoryLambda;

import rf.KotlinIntrinsics;

import s4.ObserverAdapter;
import s4.ViewLifecycleOwner;

import tf.CoroutineUtils;

import vg.PropertyReference1Impl;
import vg.Reflection;

import xc.ViewBindingProperty;

import xh.AppColors;

import ig.LazyValue;

import xk.ViewModelLazyLambda;

import tk.ViewModelCreationLambda;

public final class ShortcutDetailBottomSheetFragment extends Hilt_ShortcutDetailBottomSheetFragment {
    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding$delegate;
    public final ViewModelLazy viewModel$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl binding = new PropertyReference1Impl(ShortcutDetailBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentShortcutDetailBottomSheetBinding;");
        Reflection.factory.getClass();
        properties[0] = binding;
        $$delegatedProperties = properties;
    }

    public ShortcutDetailBottomSheetFragment() {
        super();
        this.binding$delegate = d_2.D(this, ShortcutBinder.INSTANCE);
        ViewModelLazyLambda viewModelProducer = new ViewModelLazyLambda(
                new ViewModelProducerLambda(16, this),
                8
        );
        LazyValue lazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, viewModelProducer);
        ViewModelStoreLambda viewModelStoreProducer = new ViewModelStoreLambda(lazy, 6);
        ViewModelFactoryLambda extrasProducer = new ViewModelFactoryLambda(lazy, 0);
        ViewModelCreationLambda factoryProducer = new ViewModelCreationLambda(this, lazy, 18);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ShortcutViewModel.class),
                viewModelStoreProducer,
                extrasProducer,
                factoryProducer
        );
    }

    public final FragmentShortcutDetailBottomSheetBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentShortcutDetailBottomSheetBinding) this.binding$delegate.getValue(this, property);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, savedInstanceState);

        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);

        getBinding().description.setLinkTextColor(AppColors.linkColor());
        getBinding().closeButton.setOnClickListener(new ShortcutClickLambda(this, 0));
        EventButton actionButton = getBinding().actionButton;
        actionButton.setIconTint(AppColors.accentColor());
        actionButton.setTextColor(AppColors.buttonTextColor());
        actionButton.setOnClickListener(new ShortcutClickLambda(this, 1));
        getBinding().progressBar.setIndeterminateTintList(AppColors.accentColor());

        ViewModelLazy viewModelLazy = this.viewModel$delegate;
        d_2.s(((ShortcutViewModel) viewModelLazy.getValue()).shortcutState, getViewLifecycleOwner(), new f0_2(20, this));
        ShortcutViewModel viewModel = (ShortcutViewModel) viewModelLazy.getValue();
        ViewLifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewModel.shortcutFlow.f(viewLifecycleOwner, new ObserverAdapter(26, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().skipCollapsed = true;
        // 3 is the expanded state
        dialog.getBehavior().setState(3);
        return dialog;
    }
}
