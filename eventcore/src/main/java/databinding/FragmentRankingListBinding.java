/*
 * Holds the ranking list screen's views: a header with title, icon and action buttons, a
 * swipe-refresh area, a top list and a ranking list, a status block and a footer button. The
 * included link layout is wrapped in its own LayoutRankingLinkBinding. Callers either use inflate,
 * which creates the layout and then calls bind, or call bind on an existing view. bind casts the
 * root to LinearLayout, and the constructor resolves every child once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventActionButton;

/** View binding of R.layout.fragment_ranking_list. */
public final class FragmentRankingListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout contentLayout;
    /**
     * Typed as plain View, so only View methods such as click listeners are available without a
     * cast.
     */
    public final View headerButton;
    public final TextView headerTitle;
    public final ImageView headerIcon;
    public final EventActionButton firstActionButton;
    public final EventActionButton secondActionButton;
    public final ImageView optionButton;
    /**
     * A child found by id; the root here is a LinearLayout, not the refresh layout.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout listContainer;
    public final LayoutRankingLinkBinding includedLayout;
    public final RecyclerView topList;
    /**
     * The status layout, icon and text are kept apart from the lists, so callers can show a status
     * message and lists separately.
     */
    public final View statusLayout;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final RecyclerView rankingList;
    public final Button footerButton;

    private FragmentRankingListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // contentLayout is the root itself, not a child found by id, so it and getRoot return the
        // same LinearLayout.
        this.contentLayout = rootView;
        this.headerButton = rootView.findViewById(R.id.header_button);
        this.headerTitle = rootView.findViewById(R.id.header_title);
        this.headerIcon = rootView.findViewById(R.id.header_icon);
        this.firstActionButton = rootView.findViewById(R.id.first_action_button);
        this.secondActionButton = rootView.findViewById(R.id.second_action_button);
        this.optionButton = rootView.findViewById(R.id.option_button);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        this.listContainer = rootView.findViewById(R.id.list_container);
        // The included layout is bound from its own root, so its inner views are reached through
        // includedLayout and not through this class.
        this.includedLayout = LayoutRankingLinkBinding.bind(rootView.findViewById(R.id.included_layout));
        this.topList = rootView.findViewById(R.id.top_list);
        this.statusLayout = rootView.findViewById(R.id.status_layout);
        this.statusIcon = rootView.findViewById(R.id.status_icon);
        this.statusText = rootView.findViewById(R.id.status_text);
        this.rankingList = rootView.findViewById(R.id.ranking_list);
        this.footerButton = rootView.findViewById(R.id.footer_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach false so parent supplies only layout params, then adds the view itself
     * if attachToParent is true. A null parent with attachToParent true throws
     * NullPointerException at addView. The binding is built from the inflated root in both cases.
     */
    public static FragmentRankingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ranking_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view that is not a LinearLayout makes the cast throw ClassCastException before any child
     * lookup.
     */
    public static FragmentRankingListBinding bind(View root) {
        return new FragmentRankingListBinding((LinearLayout) root);
    }
}
