/*
 * Binds the search rankings screen and, unlike most bindings here, can inflate its own layout
 * first. inflate always inflates without attaching, adds the root to the parent itself when asked,
 * and hands that root to bind. bind then finds the back, icon and clear views, the search bar, the
 * swipe-refresh layout and the list.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_search_rankings. */
public final class FragmentSearchRankingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView iconView;
    public final EditText searchBar;
    public final ImageView clearButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    private FragmentSearchRankingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.iconView = rootView.findViewById(R.id.icon_view);
        this.searchBar = rootView.findViewById(R.id.search_bar);
        this.clearButton = rootView.findViewById(R.id.clear_button);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchRankingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root. With attach true, inflate
        // would return the parent instead, which bind could not treat as this layout's root.
        View root = inflater.inflate(R.layout.fragment_search_rankings, parent, false);
        // With attachToParent true, a null parent throws on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound whether or not it was attached, so the caller gets the same binding in
        // both cases.
        return bind(root);
    }

    public static FragmentSearchRankingsBinding bind(View root) {
        return new FragmentSearchRankingsBinding((LinearLayout) root);
    }
}
