/*
 * Holds typed references to the views of an inflated timeline layout, so a screen reads them as
 * fields instead of searching the tree each time. Either inflate builds the layout and hands it to
 * bind, or bind wraps a layout that is already inflated. Both end in the private constructor,
 * which looks up every child once and keeps the results for the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding of R.layout.fragment_timeline. */
public final class FragmentTimelineBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final View actionButton;
    public final AppBarLayout appBar;
    public final ComposeView composeView;
    public final LinearLayout content;
    public final RecyclerView headerList;
    public final ImageView icon;
    public final View liveTracking;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView tabs;

    /**
     * Each lookup searches the root and its descendants; an id absent from the layout leaves its
     * field null rather than failing.
     */
    private FragmentTimelineBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        this.actionButton = rootView.findViewById(R.id.action_button);
        this.appBar = rootView.findViewById(R.id.app_bar);
        this.composeView = rootView.findViewById(R.id.compose_view);
        this.content = rootView.findViewById(R.id.content);
        this.headerList = rootView.findViewById(R.id.header_list);
        this.icon = rootView.findViewById(R.id.icon);
        this.liveTracking = rootView.findViewById(R.id.live_tracking);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        // swipeRefresh is the root itself, not a child, so it and getRoot return the same object.
        this.swipeRefresh = rootView;
        this.tabs = rootView.findViewById(R.id.tabs);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentTimelineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the root take layout parameters from
        // parent while the add below stays optional; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTimelineBinding bind(View root) {
        return new FragmentTimelineBinding((SwipeRefreshLayout) root);
    }
}
