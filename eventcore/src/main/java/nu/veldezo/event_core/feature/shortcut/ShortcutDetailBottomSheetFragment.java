/*
 * Bottom sheet showing one shortcut's details; its view model comes through the Hilt-wrapped
 * default factory. onViewCreated styles the description links, buttons and progress bar, sets the
 * close and action click handlers, and observes two LiveData streams from ShortcutViewModel with
 * the view lifecycle owner. onCreateDialog opens the sheet expanded and lets it skip the collapsed
 * state.
 */
package nu.veldezo.event_core.feature.shortcut;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import databinding.FragmentShortcutDetailBottomSheetBinding;

import nu.veldezo.event_core.components.EventButton;

import shortcuts.ShortcutBinder;
import shortcuts.ShortcutClickLambda;
import shortcuts.ShortcutStateObserver;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

public final class ShortcutDetailBottomSheetFragment extends Hilt_ShortcutDetailBottomSheetFragment {
    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding$delegate;
    public final ViewModelLazy viewModel$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl binding = new PropertyReference1Impl(ShortcutDetailBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentShortcutDetailBottomSheetBinding;", 0);
        properties[0] = Reflection.property1(binding);
        $$delegatedProperties = properties;
    }

    public ShortcutDetailBottomSheetFragment() {
        super();
        // The third argument is a no-op callback that returns Unit.
        this.binding$delegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, ShortcutBinder.INSTANCE, binding -> kotlin.Unit.INSTANCE);
        // The view model lives in this fragment's own store and is built with the default factory
        // and creation extras; the Hilt base class overrides the factory.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ShortcutViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
    }

    public final FragmentShortcutDetailBottomSheetBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentShortcutDetailBottomSheetBinding) this.binding$delegate.getValue(this, property);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Turns off animating parent layouts when the container's layout changes; this needs the
        // container layout to have a LayoutTransition, or getLayoutTransition returns null here.
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);

        getBinding().description.setLinkTextColor(AppColors.getPrimaryColor());
        getBinding().closeButton.setOnClickListener(new ShortcutClickLambda(this, 0));
        EventButton actionButton = getBinding().actionButton;
        actionButton.setIconTint(AppColors.getBasicColorStateList());
        actionButton.setTextColor(AppColors.getPrimaryColor());
        actionButton.setOnClickListener(new ShortcutClickLambda(this, 1));
        getBinding().progressBar.setIndeterminateTintList(AppColors.getBasicColorStateList());

        ViewModelLazy viewModelLazy = this.viewModel$delegate;
        ((ShortcutViewModel) viewModelLazy.getValue()).shortcutState.observe(getViewLifecycleOwner(), new ShortcutStateObserver(20, this));
        ShortcutViewModel viewModel = (ShortcutViewModel) viewModelLazy.getValue();
        viewModel.shortcutFlow.observe(getViewLifecycleOwner(), new ShortcutStateObserver(26, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast assumes the superclass dialog is a BottomSheetDialog; anything else throws
        // ClassCastException.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // With skipCollapsed, dragging or dismissing from expanded goes straight to hidden instead
        // of stopping at the collapsed height.
        dialog.getBehavior().setSkipCollapsed(true);
        // 3 is the expanded state
        dialog.getBehavior().setState(3);
        return dialog;
    }
}
