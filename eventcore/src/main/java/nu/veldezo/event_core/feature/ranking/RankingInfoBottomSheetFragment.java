package nu.veldezo.event_core.feature.ranking;

import dialogs.AppBottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;

import clicks.ClickHandler;

import kreflectjvm.PropertyReference1Impl;
import kreflect.KProperty;

import databinding.FragmentRankingInfoBottomSheetBinding;

import ranking.RankingInfoBindingFactory;

import bindingdelegates.ViewBindingProperty;

import theme.AppColors;

public final class RankingInfoBottomSheetFragment extends Hilt_RankingInfoBottomSheetFragment {
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(RankingInfoBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRankingInfoBottomSheetBinding;")};
    public final ViewBindingProperty binding$delegate;

    public RankingInfoBottomSheetFragment() {
        this.binding$delegate = d_2.D(this, RankingInfoBindingFactory.INSTANCE);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((FragmentRankingInfoBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0])).container.getLayoutTransition().setAnimateParentHierarchy(false);
        FragmentRankingInfoBottomSheetBinding fragmentRankingInfoBottomSheetBinding = (FragmentRankingInfoBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
        fragmentRankingInfoBottomSheetBinding.firstRow.icon.setImageTintList(AppColors.primaryTint());
        fragmentRankingInfoBottomSheetBinding.secondRow.icon.setImageTintList(AppColors.secondaryTint());
        fragmentRankingInfoBottomSheetBinding.firstBadge.setBackgroundTintList(AppColors.primaryTint());
        fragmentRankingInfoBottomSheetBinding.firstIcon.setImageTintList(AppColors.primaryTint());
        fragmentRankingInfoBottomSheetBinding.secondIcon.setImageTintList(AppColors.primaryTint());
        fragmentRankingInfoBottomSheetBinding.secondBadge.setBackgroundTintList(AppColors.primaryTint());
        fragmentRankingInfoBottomSheetBinding.thirdIcon.setImageTintList(AppColors.primaryTint());
        fragmentRankingInfoBottomSheetBinding.button.setTextColor(AppColors.primaryColor());
        ((FragmentRankingInfoBottomSheetBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0])).button.setOnClickListener(new ClickHandler(19, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppBottomSheetDialog appBottomSheetDialog = (AppBottomSheetDialog) super.onCreateDialog(bundle);
        appBottomSheetDialog.getBehavior().skipCollapsed = true;
        appBottomSheetDialog.getBehavior().setState(3);
        return appBottomSheetDialog;
    }
}
