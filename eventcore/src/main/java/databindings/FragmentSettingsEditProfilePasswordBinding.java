/*
 * Wraps the settings screen for changing a password: a back button, fields for the current and the
 * new password, a progress bar and a save button, each found once when bind wraps the LinearLayout
 * root.
 */
package databindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.shared.components.VeldezoInput;

/** View binding of R.layout.fragment_settings_edit_profile_password. */
public final class FragmentSettingsEditProfilePasswordBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final VeldezoInput currentPasswordField;
    public final VeldezoInput newPasswordField;
    public final ProgressBar progressBar;
    public final Button saveButton;

    private FragmentSettingsEditProfilePasswordBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        // The two fields are component views, not plain edit texts, so the typed assignment casts
        // each and fails if the layout puts another view type under these ids.
        this.currentPasswordField = root.findViewById(R.id.current_password_field);
        this.newPasswordField = root.findViewById(R.id.new_password_field);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.saveButton = root.findViewById(R.id.save_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSettingsEditProfilePasswordBinding bind(View view) {
        return new FragmentSettingsEditProfilePasswordBinding((LinearLayout) view);
    }
}
