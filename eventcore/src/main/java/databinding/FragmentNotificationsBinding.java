/*
 * Holds the notifications screen's views. bind casts the root to LinearLayout, and the constructor
 * finds a button, the recycler view and the swipe-refresh layout by id. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_notifications. */
public final class FragmentNotificationsBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Typed as plain View, so callers get only View methods, such as click listeners, without a
     * cast.
     */
    public final View button;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentNotificationsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.button = rootView.findViewById(R.id.button);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNotificationsBinding bind(View root) {
        return new FragmentNotificationsBinding((LinearLayout) root);
    }
}
