/*
 * Binds the GPS step of profile setup, whose only referenced view is its action button of the
 * custom EventButton type.
 */
package nu.veldezo.event_core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_profile_setup_gps. */
public final class FragmentProfileSetupGpsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EventButton actionButton;

    private FragmentProfileSetupGpsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.actionButton = rootView.findViewById(R.id.action_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout; bind casts it and looks up the button beneath it.
     */
    public static FragmentProfileSetupGpsBinding bind(View root) {
        return new FragmentProfileSetupGpsBinding((LinearLayout) root);
    }
}
