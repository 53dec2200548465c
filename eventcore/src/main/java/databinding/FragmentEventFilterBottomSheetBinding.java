/*
 * Binds the event filter bottom sheet. It finds a content layout, a progress bar, close and action
 * buttons and a RecyclerView inside the LinearLayout root. bind wraps a view the caller has
 * already inflated, and each lookup runs once, so the fields keep pointing at those views for as
 * long as the binding lives.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_event_filter_bottom_sheet. */
public final class FragmentEventFilterBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final ImageButton closeButton;
    public final Button actionButton;
    public final RecyclerView recyclerView;

    private FragmentEventFilterBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.contentLayout = rootView.findViewById(R.id.content_layout);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.actionButton = rootView.findViewById(R.id.action_button);
        // A missing id leaves its field null instead of failing here. Of the steps in bind, the
        // root cast is the one that throws on a wrong view type.
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEventFilterBottomSheetBinding bind(View root) {
        return new FragmentEventFilterBottomSheetBinding((LinearLayout) root);
    }
}
