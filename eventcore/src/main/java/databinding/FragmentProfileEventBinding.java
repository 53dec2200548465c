/*
 * Gives typed access to the event profile screen, whose top-level view is a SwipeRefreshLayout.
 * bind casts to that type, and the constructor stores the root twice, as root and as swipeRefresh.
 * It then finds the content layout, header image, app bar, texts, action buttons and events list
 * by id. getRoot returns the SwipeRefreshLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_profile_event. */
public final class FragmentProfileEventBinding implements ViewBinding {
    private final SwipeRefreshLayout root;
    /**
     * The same object as root, kept under this name so refresh code can use it without calling
     * getRoot.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout contentLayout;
    public final ImageView headerImage;
    public final AppBarLayout appBar;
    public final TextView nameText;
    public final TextView detailsText;
    public final TextView followersText;
    public final TextView followingText;
    /**
     * The settings, share, view-profile, participants, notifications, team and results buttons are
     * typed as plain View, so only View methods such as setOnClickListener are available without a
     * cast.
     */
    public final View settingsButton;
    public final View shareButton;
    public final View viewProfileButton;
    public final View participantsButton;
    public final View notificationsButton;
    public final View teamButton;
    public final View resultsButton;
    public final RecyclerView eventsList;

    /**
     * Each lookup searches the whole tree under the refresh layout. An id that is absent leaves
     * its field null instead of throwing here.
     */
    private FragmentProfileEventBinding(SwipeRefreshLayout root) {
        this.root = root;
        this.swipeRefresh = root;
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.headerImage = root.findViewById(R.id.header_image);
        this.appBar = root.findViewById(R.id.app_bar);
        this.nameText = root.findViewById(R.id.name_text);
        this.detailsText = root.findViewById(R.id.details_text);
        this.followersText = root.findViewById(R.id.followers_text);
        this.followingText = root.findViewById(R.id.following_text);
        this.settingsButton = root.findViewById(R.id.settings_button);
        this.shareButton = root.findViewById(R.id.share_button);
        this.viewProfileButton = root.findViewById(R.id.view_profile_button);
        this.participantsButton = root.findViewById(R.id.participants_button);
        this.notificationsButton = root.findViewById(R.id.notifications_button);
        this.teamButton = root.findViewById(R.id.team_button);
        this.resultsButton = root.findViewById(R.id.results_button);
        this.eventsList = root.findViewById(R.id.events_list);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    /**
     * A view that is not a SwipeRefreshLayout, for example a LinearLayout from another layout,
     * makes this cast throw ClassCastException.
     */
    public static FragmentProfileEventBinding bind(View view) {
        return new FragmentProfileEventBinding((SwipeRefreshLayout) view);
    }
}
