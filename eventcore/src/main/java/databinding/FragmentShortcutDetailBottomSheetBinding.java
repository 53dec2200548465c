/*
 * Binds a shortcut detail bottom sheet rooted in a LinearLayout, resolving its action EventButton,
 * close view, title, subtitle, description and progress bar once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_shortcut_detail_bottom_sheet. */
public final class FragmentShortcutDetailBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EventButton actionButton;
    /**
     * closeButton is typed as plain View, so any widget can sit at close_button, but only View
     * methods are available without a cast.
     */
    public final View closeButton;
    public final LinearLayout container;
    public final TextView description;
    public final ProgressBar progressBar;
    public final TextView subtitle;
    public final TextView title;

    private FragmentShortcutDetailBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.actionButton = rootView.findViewById(R.id.action_button);
        this.closeButton = rootView.findViewById(R.id.close_button);
        // container aliases the root rather than a child found by id, so both fields refer to the
        // same LinearLayout.
        this.container = rootView;
        this.description = rootView.findViewById(R.id.description);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentShortcutDetailBottomSheetBinding bind(View root) {
        return new FragmentShortcutDetailBottomSheetBinding((LinearLayout) root);
    }
}
