/*
 * Binds the share-result layout. bind casts the root view to a LinearLayout, and the constructor
 * then looks up each child once by its id and keeps it in a public field. The root itself comes
 * from getRoot.
 */
package ii;

import android.view.View;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_share_result. */
public final class FragmentShareResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EventButton actionButton;
    public final View closeButton;
    public final ComposeView composeView;
    public final View secondaryButton;
    public final ViewPager2 viewPager;

    private FragmentShareResultBinding(LinearLayout rootView) {
        // findViewById returns null for an id the layout lacks, so any field can end up null
        // instead of failing here.
        this.rootView = rootView;
        this.actionButton = rootView.findViewById(R.id.action_button);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.composeView = rootView.findViewById(R.id.compose_view);
        this.secondaryButton = rootView.findViewById(R.id.secondary_button);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentShareResultBinding bind(View root) {
        // The view passed in must be the layout's LinearLayout root, or this cast throws
        // ClassCastException.
        return new FragmentShareResultBinding((LinearLayout) root);
    }
}
