/*
 * Holds the root of the live-tracking setup step, cast to LinearLayout in bind, and its next
 * button, which is looked up once by id. getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_profile_setup_live_tracking. */
public final class FragmentProfileSetupLiveTrackingBinding implements ViewBinding {
    private final LinearLayout root;
    public final EventButton nextButton;

    private FragmentProfileSetupLiveTrackingBinding(LinearLayout root) {
        this.root = root;
        // The only child reference kept; it is null if the layout has no next_button.
        this.nextButton = root.findViewById(R.id.next_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentProfileSetupLiveTrackingBinding bind(View view) {
        return new FragmentProfileSetupLiveTrackingBinding((LinearLayout) view);
    }
}
