/*
 * Binds the start-number edit layout from a LinearLayout root, exposing a back image, progress
 * bar, confirm and anonymous EventButtons, and the start-number entry area. That entry area is an
 * included layout wrapped in its own binding, so its fields are read through startNumberLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_settings_edit_profile_start_number. */
public final class FragmentSettingsEditProfileStartNumberBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final LayoutStartNumberInputBinding startNumberLayout;
    public final ProgressBar progressBar;
    public final EventButton confirmButton;
    public final EventButton anonymousButton;

    private FragmentSettingsEditProfileStartNumberBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        // The included view is found by id here and passed to the nested binding's bind, which is
        // built once along with this object.
        this.startNumberLayout = LayoutStartNumberInputBinding.bind(root.findViewById(R.id.start_number_layout));
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        this.anonymousButton = root.findViewById(R.id.anonymous_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSettingsEditProfileStartNumberBinding bind(View view) {
        return new FragmentSettingsEditProfileStartNumberBinding((LinearLayout) view);
    }
}
