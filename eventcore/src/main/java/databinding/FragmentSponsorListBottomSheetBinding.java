/*
 * Creates or wraps the sponsor list bottom sheet. inflate builds the layout and passes its root to
 * bind, which casts it to LinearLayout, and the constructor then caches the progress bar and list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_sponsor_list_bottom_sheet. */
public final class FragmentSponsorListBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private FragmentSponsorListBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // container is the same object as the root, not a separate view looked up by id.
        this.container = rootView;
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSponsorListBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters. When attachToParent is true, parent must
        // be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_sponsor_list_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSponsorListBottomSheetBinding bind(View root) {
        return new FragmentSponsorListBottomSheetBinding((LinearLayout) root);
    }
}
