/*
 * Shows start number information in a bottom sheet that opens fully expanded and skips the
 * collapsed state. Its Hilt base class supplies the layout; this class only adjusts the inflated
 * view through a view binding delegate.
 */
package nu.veldezo.event_core.feature.start_number_info;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import databinding.FragmentStartNumberInfoBottomSheetBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.reflect.KProperty;

import startnumberinfo.StartNumberInfoBindingFactory;

import theme.AppColors;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class StartNumberInfoBottomSheetFragment extends Hilt_StartNumberInfoBottomSheetFragment {
    public static final KProperty[] delegatedProperties;
    /**
     * The view binding is created from StartNumberInfoBindingFactory and is read through
     * delegatedProperties[0].
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, StartNumberInfoBindingFactory.INSTANCE);

    static {
        PropertyReference1Impl qVar = new PropertyReference1Impl(StartNumberInfoBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentStartNumberInfoBottomSheetBinding;", 0);
        // Element 0 is the key that every binding.getValue call passes.
        delegatedProperties = new KProperty[]{qVar};
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both reads go through the delegate with the same property. The first stops container
        // layout animations from running on parent views, and the second colours links in infoText
        // with the theme link colour.
        KProperty property = delegatedProperties[0];
        ((FragmentStartNumberInfoBottomSheetBinding) this.binding.getValue(this, property)).container.getLayoutTransition().setAnimateParentHierarchy(false);
        ((FragmentStartNumberInfoBottomSheetBinding) this.binding.getValue(this, delegatedProperties[0])).infoText.setLinkTextColor(AppColors.getLinkColor());
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        dialog.getBehavior().setSkipCollapsed(true);
        // State 3 is the expanded state, so the sheet opens at full height.
        dialog.getBehavior().setState(3);
        return dialog;
    }
}
