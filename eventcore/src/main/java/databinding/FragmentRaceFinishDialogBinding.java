/*
 * Holds the race finish dialog's views: an app bar layout, a close button, name, time and position
 * texts, and primary and secondary buttons. bind casts the root to LinearLayout, the constructor
 * looks up each child by id, and getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_race_finish_dialog. */
public final class FragmentRaceFinishDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Declared as LinearLayout, so the view with id app_bar must be a LinearLayout or the
     * assignment throws ClassCastException.
     */
    public final LinearLayout appBar;
    public final ImageButton closeButton;
    public final TextView name;
    public final TextView time;
    public final TextView position;
    public final EventButton secondaryButton;
    public final EventButton primaryButton;

    private FragmentRaceFinishDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.appBar = rootView.findViewById(R.id.app_bar);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.name = rootView.findViewById(R.id.name);
        this.time = rootView.findViewById(R.id.time);
        this.position = rootView.findViewById(R.id.position);
        this.secondaryButton = rootView.findViewById(R.id.secondary_button);
        this.primaryButton = rootView.findViewById(R.id.primary_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Pass the dialog's top-level LinearLayout; other view types fail at the cast.
     */
    public static FragmentRaceFinishDialogBinding bind(View root) {
        return new FragmentRaceFinishDialogBinding((LinearLayout) root);
    }
}
