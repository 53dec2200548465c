/*
 * Creates or wraps the participant search layout. inflate builds the view tree from the layout
 * resource and hands it to bind, which casts the root to LinearLayout. The constructor then
 * resolves the back button, search icon, text field, clear button, refresh wrapper and list once.
 * Callers either inflate here or bind a view they inflated themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_search_participants. */
public final class FragmentSearchParticipantsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final ImageView searchIcon;
    public final EditText searchBar;
    public final ImageButton clearButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    private FragmentSearchParticipantsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.searchIcon = rootView.findViewById(R.id.search_icon);
        this.searchBar = rootView.findViewById(R.id.search_bar);
        this.clearButton = rootView.findViewById(R.id.clear_button);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchParticipantsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters for
        // the root, and the add below is done explicitly. When attachToParent is true, parent must
        // not be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_search_participants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSearchParticipantsBinding bind(View root) {
        return new FragmentSearchParticipantsBinding((LinearLayout) root);
    }
}
