/*
 * Binds the gender edit layout. The close image, gender input field, progress indicator and
 * MaterialButton save button are found once under a LinearLayout root and exposed as final fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.button.MaterialButton;
import nu.veldezo.shared.components.VeldezoInput;

/** View binding of R.layout.fragment_settings_edit_profile_gender. */
public final class FragmentSettingsEditProfileGenderBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView closeButton;
    public final VeldezoInput genderField;
    public final ProgressBar progressIndicator;
    public final MaterialButton saveButton;

    private FragmentSettingsEditProfileGenderBinding(LinearLayout root) {
        this.root = root;
        this.closeButton = root.findViewById(R.id.close_button);
        // The gender field uses the shared custom input component, so the element at gender_field
        // must be that class or a subclass for this assignment to succeed.
        this.genderField = root.findViewById(R.id.gender_field);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.saveButton = root.findViewById(R.id.save_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSettingsEditProfileGenderBinding bind(View view) {
        return new FragmentSettingsEditProfileGenderBinding((LinearLayout) view);
    }
}
