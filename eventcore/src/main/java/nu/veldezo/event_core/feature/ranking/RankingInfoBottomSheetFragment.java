/*
 * Displays a static ranking info sheet. Once the view exists, it stops the container's layout
 * transition from animating parent views, tints the icons and badges with the app's basic color
 * list, keeps the second row's icon gray, colors the button text and makes the button dismiss the
 * sheet. The dialog is set to open fully expanded and to skip the collapsed state.
 */
package nu.veldezo.event_core.feature.ranking;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import android.content.res.ColorStateList;
import android.graphics.Color;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import databinding.FragmentRankingInfoBottomSheetBinding;

import ranking.RankingInfoBindingFactory;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

public final class RankingInfoBottomSheetFragment extends Hilt_RankingInfoBottomSheetFragment {
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(RankingInfoBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRankingInfoBottomSheetBinding;", 0))};
    public final ViewBindingProperty binding$delegate;

    public RankingInfoBottomSheetFragment() {
        this.binding$delegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, RankingInfoBindingFactory.INSTANCE, binding -> kotlin.Unit.INSTANCE);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((FragmentRankingInfoBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0])).container.getLayoutTransition().setAnimateParentHierarchy(false);
        // Reads the binding once into a local for the run of tint calls that follow.
        FragmentRankingInfoBottomSheetBinding fragmentRankingInfoBottomSheetBinding = (FragmentRankingInfoBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
        fragmentRankingInfoBottomSheetBinding.firstRow.icon.setImageTintList(AppColors.getBasicColorStateList());
        // valueOf gives a single-color list, so this icon stays gray in every state, unlike the
        // rows that use the basic state list.
        fragmentRankingInfoBottomSheetBinding.secondRow.icon.setImageTintList(ColorStateList.valueOf(Color.GRAY));
        fragmentRankingInfoBottomSheetBinding.firstBadge.setBackgroundTintList(AppColors.getBasicColorStateList());
        fragmentRankingInfoBottomSheetBinding.firstIcon.setImageTintList(AppColors.getBasicColorStateList());
        fragmentRankingInfoBottomSheetBinding.secondIcon.setImageTintList(AppColors.getBasicColorStateList());
        fragmentRankingInfoBottomSheetBinding.secondBadge.setBackgroundTintList(AppColors.getBasicColorStateList());
        fragmentRankingInfoBottomSheetBinding.thirdIcon.setImageTintList(AppColors.getBasicColorStateList());
        fragmentRankingInfoBottomSheetBinding.button.setTextColor(AppColors.getPrimaryColor());
        ((FragmentRankingInfoBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0])).button.setOnClickListener(v -> dismiss());
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The cast needs the base class to create a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        BottomSheetDialog appBottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // With collapsing skipped, dragging the sheet down hides it instead of stopping at the
        // peek height.
        appBottomSheetDialog.getBehavior().setSkipCollapsed(true);
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height.
        appBottomSheetDialog.getBehavior().setState(3);
        return appBottomSheetDialog;
    }
}
