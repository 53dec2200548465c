/*
 * Binds the following screen: back, add and scan buttons, a SwipeRefreshLayout, a RecyclerView,
 * and the included empty-state block wrapped in its own FollowingEmptyStateBinding. The
 * constructor does every lookup once, so the fields refer to the views present at bind time.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventActionButton;

/** View binding of R.layout.fragment_following. */
public final class FragmentFollowingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final EventActionButton addButton;
    public final EventActionButton scanButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final FollowingEmptyStateBinding emptyStateView;

    private FragmentFollowingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.addButton = rootView.findViewById(R.id.add_button);
        this.scanButton = rootView.findViewById(R.id.scan_button);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        // FollowingEmptyStateBinding.bind casts the found view to LinearLayout. The view with id
        // empty_state_view must therefore be a LinearLayout, or building this binding throws
        // ClassCastException.
        this.emptyStateView = FollowingEmptyStateBinding.bind(rootView.findViewById(R.id.empty_state_view));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFollowingBinding bind(View root) {
        return new FragmentFollowingBinding((LinearLayout) root);
    }
}
