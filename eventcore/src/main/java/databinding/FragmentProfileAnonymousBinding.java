/*
 * Holds the anonymous-profile screen's views: header and footer buttons, an action button, a tour
 * pager and its page indicator. bind casts the view to LinearLayout, and the constructor resolves
 * each child by id into a final field. The pager and the indicator are separate views, so the
 * caller has to connect them.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.rd.PageIndicatorView;
import nu.veldezo.event_core.components.EventActionTextButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_profile_anonymous. */
public final class FragmentProfileAnonymousBinding implements ViewBinding {
    private final LinearLayout root;
    public final MaterialButton headerButton;
    public final EventActionTextButton actionButton;
    public final MaterialButton footerButton;
    public final ViewPager2 tourPager;
    public final PageIndicatorView pageIndicator;

    private FragmentProfileAnonymousBinding(LinearLayout root) {
        this.root = root;
        this.headerButton = root.findViewById(R.id.header_button);
        this.actionButton = root.findViewById(R.id.action_button);
        this.footerButton = root.findViewById(R.id.footer_button);
        this.tourPager = root.findViewById(R.id.tour_pager);
        this.pageIndicator = root.findViewById(R.id.page_indicator);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The view must be the layout's LinearLayout root; any other type fails at the cast.
     */
    public static FragmentProfileAnonymousBinding bind(View view) {
        return new FragmentProfileAnonymousBinding((LinearLayout) view);
    }
}
