package nu.veldezo.event_core.feature.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import results.FragmentResults;

import intrinsics.KotlinIntrinsics;

import outline.ClipOutlineProvider;

public abstract class EventBaseBottomSheetFragment extends BottomSheetDialogFragment {
    public final int layout;

    public EventBaseBottomSheetFragment(int layout) {
        this.layout = layout;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("inflater", layoutInflater);
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(this.layout, viewGroup);
    }

    @Override
    public final void G() {
        F0 = true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        ClipOutlineProvider clipOutlineProvider = new ClipOutlineProvider(0, view);
        view.setClipToOutline(true);
        view.setOutlineProvider(clipOutlineProvider);
    }

    @Override
    public final int getTheme() {
        return R.style.Theme_Tracx_BottomSheetDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        KotlinIntrinsics.checkNotNullParameter("dialog", dialogInterface);
        FragmentResults.setFragmentResult(new Bundle(0), this, "sheet_closed");
        super.onDismiss(dialogInterface);
    }
}
