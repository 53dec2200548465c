/*
 * Binds the followers screen: a back button, a SwipeRefreshLayout and a RecyclerView, each found
 * by id in the LinearLayout root once, when bind wraps a view the caller has already inflated.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_followers. */
public final class FragmentFollowersBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    private FragmentFollowersBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        // findViewById searches the whole tree under root, so recyclerView is found even when it
        // is nested inside swipeRefreshLayout.
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentFollowersBinding bind(View view) {
        return new FragmentFollowersBinding((LinearLayout) view);
    }
}
