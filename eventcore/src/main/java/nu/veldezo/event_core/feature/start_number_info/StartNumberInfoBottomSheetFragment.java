package nu.veldezo.event_core.feature.start_number_info;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;

import databinding.FragmentStartNumberInfoBottomSheetBinding;

import dialog.AppBottomSheetDialog;

import properties.DelegatedProperty;

import startnumberinfo.StartNumberInfoBindingFactory;

import theme.AppColors;

import vg.q_2;
import vg.x_2;

import xc.r_2;

public final class StartNumberInfoBottomSheetFragment extends Hilt_StartNumberInfoBottomSheetFragment {
    public static final DelegatedProperty[] delegatedProperties;
    public final r_2 binding = d_2.D(this, StartNumberInfoBindingFactory.INSTANCE);

    static {
        q_2 qVar = new q_2(StartNumberInfoBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentStartNumberInfoBottomSheetBinding;");
        x_2.a.getClass();
        delegatedProperties = new DelegatedProperty[]{qVar};
    }

    @Override
    public final void R(View view, Bundle bundle) {
        super.R(view, bundle);
        DelegatedProperty property = delegatedProperties[0];
        ((FragmentStartNumberInfoBottomSheetBinding) this.binding.z(this, property)).container.getLayoutTransition().setAnimateParentHierarchy(false);
        ((FragmentStartNumberInfoBottomSheetBinding) this.binding.z(this, delegatedProperties[0])).infoText.setLinkTextColor(AppColors.getLinkColor());
    }

    @Override
    public final Dialog i0(Bundle bundle) {
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.i0(bundle);
        dialog.getBehavior().skipCollapsed = true;
        dialog.getBehavior().setState(3);
        return dialog;
    }
}
