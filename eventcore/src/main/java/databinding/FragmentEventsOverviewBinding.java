/*
 * Binds the events overview screen: a SwipeRefreshLayout root holding an app bar, the
 * available-events RecyclerView, an event button and a header view. Unlike the other bindings
 * here, bind does the lookups and hands the found views to the constructor, which only stores
 * them. inflate builds the view against parent, attaches it on request, then delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding of R.layout.fragment_events_overview. */
public final class FragmentEventsOverviewBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final AppBarLayout appBar;
    public final RecyclerView availableEvents;
    public final Button eventButton;
    public final View header;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Arguments are stored as they arrive, so a null from a missing id stays null in its field.
     */
    private FragmentEventsOverviewBinding(SwipeRefreshLayout rootView, AppBarLayout appBar, RecyclerView availableEvents,
            Button eventButton, View header) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.availableEvents = availableEvents;
        this.eventButton = eventButton;
        this.header = header;
        // The root also serves as swipeRefresh, so the two fields name one view.
        this.swipeRefresh = rootView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentEventsOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_events_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEventsOverviewBinding bind(View root) {
        // Java evaluates arguments left to right, so the root cast fails before any lookup when
        // root is not a SwipeRefreshLayout.
        return new FragmentEventsOverviewBinding((SwipeRefreshLayout) root, root.findViewById(R.id.app_bar),
                root.findViewById(R.id.available_events), root.findViewById(R.id.event_button), root.findViewById(R.id.header));
    }
}
