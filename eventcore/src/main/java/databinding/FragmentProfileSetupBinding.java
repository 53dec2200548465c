/*
 * Holds the profile setup flow's views: back and skip buttons, a ViewPager2 and a page indicator.
 * bind casts the root to LinearLayout, and the constructor finds each child by id. The pager and
 * the indicator are not linked here, so callers must keep them in step.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.rd.PageIndicatorView;

/** View binding of R.layout.fragment_profile_setup. */
public final class FragmentProfileSetupBinding implements ViewBinding {
    private final LinearLayout root;
    public final Button backButton;
    public final Button skipButton;
    public final ViewPager2 viewPager;
    public final PageIndicatorView pageIndicator;

    private FragmentProfileSetupBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.skipButton = root.findViewById(R.id.skip_button);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.pageIndicator = root.findViewById(R.id.page_indicator);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Throws ClassCastException for a view that is not a LinearLayout.
     */
    public static FragmentProfileSetupBinding bind(View view) {
        return new FragmentProfileSetupBinding((LinearLayout) view);
    }
}
