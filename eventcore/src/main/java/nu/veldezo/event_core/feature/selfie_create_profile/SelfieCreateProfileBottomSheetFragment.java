/*
 * Shows the create-profile prompt as a bottom sheet that opens fully expanded. The constructor
 * only prepares lazy delegates for the MainViewModel and the view binding. onViewCreated styles
 * the link text and the button with app colours, wires the button click, and observes
 * MainViewModel.profileLiveData for the view's lifetime. onCreateDialog forces the sheet fully
 * open.
 */
package nu.veldezo.event_core.feature.selfie_create_profile;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import livedata.LiveDataUtils;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import androidx.navigation.fragment.NavHostFragment;

import lazy.ItemSelectedListener;

import utils.Utils;

import androidx.fragment.app.FragmentViewModelLazyKt;

import listeners.ViewClickListener;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;

import databinding.FragmentSelfieCreateProfileBottomSheetBinding;

import fragmentproducers.FragmentProducer;

import intrinsics.KotlinIntrinsics;

import lambdas.FragmentLambda;

import callbacks.FragmentCallback;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import observers.LiveDataObserver;

import selfieprofile.SelfieCreateProfileBindingFactory;

public final class SelfieCreateProfileBottomSheetFragment extends Hilt_SelfieCreateProfileBottomSheetFragment {
    /**
     * Index 0 is the property key that getBinding reads.
     */
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(SelfieCreateProfileBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSelfieCreateProfileBottomSheetBinding;", 0)};
    public final ViewBindingProperty binding;
    public final ViewModelLazy mainViewModel$delegate;
    public final ItemSelectedListener navArgs$delegate = Utils.itemSelectedListener(this);

    public SelfieCreateProfileBottomSheetFragment() {
        FragmentLambda fragmentLambda = new FragmentLambda(11, this);
        FragmentProducer fragmentProducer = new FragmentProducer(this, 20);
        // Resolved on the first getValue in onViewCreated, not here, because the fragment has no
        // host yet when it is constructed.
        this.mainViewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), fragmentLambda, fragmentProducer, new FragmentLambda(12, this));
        this.binding = LiveDataUtils.viewBinding(this, SelfieCreateProfileBindingFactory.INSTANCE);
    }

    /**
     * Valid only while the view exists, because the delegate is bound to the view lifecycle; each
     * call goes through the delegate.
     */
    public final FragmentSelfieCreateProfileBottomSheetBinding getBinding() {
        return (FragmentSelfieCreateProfileBottomSheetBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        // Requires the container layout to have a LayoutTransition. Turning off parent-hierarchy
        // animation keeps size changes inside the container from animating the sheet's ancestors.
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().linkText.setLinkTextColor(AppColors.linkColor());
        EventButton button = getBinding().button;
        button.setTextColor(AppColors.buttonTextColor());
        button.setOnClickListener(new ViewClickListener(22, this));
        ((MainViewModel) this.mainViewModel$delegate.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(29, new FragmentCallback(5, this)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        dialog.getBehavior().setSkipCollapsed(true);
        // 3 is BottomSheetBehavior.STATE_EXPANDED. With skipCollapsed also set, the sheet opens
        // fully and closes without stopping at a collapsed state.
        dialog.getBehavior().setState(3);
        return dialog;
    }
}
