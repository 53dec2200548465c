/*
 * Wraps an already inflated saved-events layout whose root is a LinearLayout. It looks up the back
 * button, pull-to-refresh wrapper, list and empty-state container once, so callers reach those
 * views through final fields instead of repeated findViewById calls.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_saved_events. */
public final class FragmentSavedEventsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final FrameLayout emptyContainer;

    private FragmentSavedEventsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.emptyContainer = rootView.findViewById(R.id.empty_container);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast throws ClassCastException when root is not a LinearLayout. If a view with one of
     * these ids is missing, its field is left null rather than failing here.
     */
    public static FragmentSavedEventsBinding bind(View root) {
        return new FragmentSavedEventsBinding((LinearLayout) root);
    }
}
