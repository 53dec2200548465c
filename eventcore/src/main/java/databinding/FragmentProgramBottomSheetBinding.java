/*
 * Holds the program bottom sheet's views. bind casts the root to LinearLayout, and the constructor
 * keeps that root as both rootView and container and finds the loader and recycler view by id.
 * getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_program_bottom_sheet. */
public final class FragmentProgramBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final ProgressBar loader;
    public final RecyclerView recyclerView;

    private FragmentProgramBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // container is an alias for the root and not a looked-up child, so hiding or padding it
        // affects the whole sheet.
        this.container = rootView;
        this.loader = rootView.findViewById(R.id.loader);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentProgramBottomSheetBinding bind(View root) {
        return new FragmentProgramBottomSheetBinding((LinearLayout) root);
    }
}
