/*
 * Wraps the notification setup step: a title, a next button and two rows that share the
 * NotificationSettingRowBinding type. bind casts the root to LinearLayout. The constructor finds
 * the general and live-tracking row views by id and binds each one separately, so the two rows
 * give independent references to identically named child views.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_profile_setup_notifications. */
public final class FragmentProfileSetupNotificationsBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView title;
    public final NotificationSettingRowBinding generalRow;
    public final NotificationSettingRowBinding liveTrackingRow;
    public final EventButton nextButton;

    private FragmentProfileSetupNotificationsBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        // Each row is bound from its own subtree, so generalRow and liveTrackingRow never share
        // child views even though their layouts match.
        this.generalRow = NotificationSettingRowBinding.bind(root.findViewById(R.id.general_row));
        this.liveTrackingRow = NotificationSettingRowBinding.bind(root.findViewById(R.id.live_tracking_row));
        this.nextButton = root.findViewById(R.id.next_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentProfileSetupNotificationsBinding bind(View view) {
        return new FragmentProfileSetupNotificationsBinding((LinearLayout) view);
    }
}
