/*
 * Base for the app's bottom sheets. It inflates the layout id given to its constructor, clips the
 * root view to an outline and fixes the sheet theme. On dismiss it posts an empty fragment result
 * under "sheet_closed" for listeners on that key.
 */
package nu.veldezo.event_core.feature.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import androidx.fragment.app.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import outline.ClipOutlineProvider;

public abstract class EventBaseBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * A layout resource id, inflated each time onCreateView runs.
     */
    public final int layout;

    public EventBaseBottomSheetFragment(int layout) {
        this.layout = layout;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The superclass result is discarded; the returned view always comes from this.layout.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(this.layout, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Subclasses that override this must call super to keep the outline clipping; the FAQ sheet
     * does.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ClipOutlineProvider clipOutlineProvider = new ClipOutlineProvider(0, view);
        // Clipping takes effect only with the outline provider set on the next line.
        view.setClipToOutline(true);
        view.setOutlineProvider(clipOutlineProvider);
    }

    @Override
    public final int getTheme() {
        return R.style.Theme_Tracx_BottomSheetDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // The result is posted before the superclass handles dismissal, with an empty Bundle as
        // its payload.
        FragmentKt.setFragmentResult(this, "sheet_closed", new Bundle(0));
        super.onDismiss(dialogInterface);
    }
}
