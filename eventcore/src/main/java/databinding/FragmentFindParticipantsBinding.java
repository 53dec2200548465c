/*
 * Binds the find-participants screen. A search row (action button, icon, search field, option
 * button) sits beside two RecyclerViews and a SwipeRefreshLayout, all found by id inside the
 * LinearLayout root. The constructor runs each lookup once. bind is the only entry, so the caller
 * inflates the layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_find_participants. */
public final class FragmentFindParticipantsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final ImageButton actionButton;
    public final ImageView icon;
    /**
     * Typed as TextView, so any TextView subclass with this id, EditText included, can be bound
     * here.
     */
    public final TextView searchField;
    public final ImageButton optionButton;
    public final RecyclerView participantList;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView pagedList;

    private FragmentFindParticipantsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // container is the root itself, not a child.
        this.container = rootView;
        this.actionButton = rootView.findViewById(R.id.action_button);
        this.icon = rootView.findViewById(R.id.icon);
        this.searchField = rootView.findViewById(R.id.search_field);
        this.optionButton = rootView.findViewById(R.id.option_button);
        this.participantList = rootView.findViewById(R.id.participant_list);
        // Here the SwipeRefreshLayout is a child found by id, not the root as in the events list
        // and overview bindings.
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        this.pagedList = rootView.findViewById(R.id.paged_list);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFindParticipantsBinding bind(View root) {
        return new FragmentFindParticipantsBinding((LinearLayout) root);
    }
}
