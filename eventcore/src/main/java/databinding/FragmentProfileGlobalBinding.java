/*
 * Wraps the global profile screen, whose root is a SwipeRefreshLayout that is also exposed as
 * swipeRefresh. The constructor finds the content layout, app bar, four action buttons and events
 * list by id. The profile card subtree is wrapped in its own LayoutProfileCardBinding, so the
 * card's inner views are reached through profileCard and not through fields here.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_profile_global. */
public final class FragmentProfileGlobalBinding implements ViewBinding {
    private final SwipeRefreshLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout contentLayout;
    public final AppBarLayout appBar;
    public final View settingsButton;
    public final View editButton;
    public final View notificationsButton;
    public final View messagesButton;
    public final RecyclerView eventsList;
    public final LayoutProfileCardBinding profileCard;

    private FragmentProfileGlobalBinding(SwipeRefreshLayout root) {
        this.root = root;
        this.swipeRefresh = root;
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.appBar = root.findViewById(R.id.app_bar);
        this.settingsButton = root.findViewById(R.id.settings_button);
        this.editButton = root.findViewById(R.id.edit_button);
        this.notificationsButton = root.findViewById(R.id.notifications_button);
        this.messagesButton = root.findViewById(R.id.messages_button);
        this.eventsList = root.findViewById(R.id.events_list);
        // The child with id profile_card is passed to LayoutProfileCardBinding.bind, which
        // therefore sees the card's root and not this screen's root.
        this.profileCard = LayoutProfileCardBinding.bind(root.findViewById(R.id.profile_card));
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public static FragmentProfileGlobalBinding bind(View view) {
        return new FragmentProfileGlobalBinding((SwipeRefreshLayout) view);
    }
}
