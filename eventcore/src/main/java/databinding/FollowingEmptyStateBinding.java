/*
 * Binds the empty-state block used inside the following screen, exposing its find-participants
 * view and its scan-QR EventButton. There is no inflate. FragmentFollowingBinding creates this
 * binding by passing the included view to bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.following_empty_state (included in fragment_following). */
public final class FollowingEmptyStateBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Held as a plain View, so callers reach only View methods on it without a cast.
     */
    public final View findParticipantsButton;
    public final EventButton scanQrButton;

    private FollowingEmptyStateBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.findParticipantsButton = rootView.findViewById(R.id.find_participants_button);
        this.scanQrButton = rootView.findViewById(R.id.scan_qr_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FollowingEmptyStateBinding bind(View root) {
        // Throws ClassCastException if root is not a LinearLayout.
        return new FollowingEmptyStateBinding((LinearLayout) root);
    }
}
