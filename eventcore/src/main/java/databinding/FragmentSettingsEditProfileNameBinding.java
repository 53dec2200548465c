/*
 * Binds the name edit layout rooted in a LinearLayout, resolving a close image, first and last
 * name inputs, a progress indicator and a save button once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.shared.components.VeldezoInput;

/** View binding of R.layout.fragment_settings_edit_profile_name. */
public final class FragmentSettingsEditProfileNameBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView closeButton;
    public final VeldezoInput firstNameInput;
    public final VeldezoInput lastNameInput;
    public final ProgressBar progressIndicator;
    /**
     * saveButton is a plain Button, unlike the MaterialButton in the gender screen, so any Button
     * subclass at save_button satisfies the cast.
     */
    public final Button saveButton;

    private FragmentSettingsEditProfileNameBinding(LinearLayout root) {
        this.root = root;
        this.closeButton = root.findViewById(R.id.close_button);
        this.firstNameInput = root.findViewById(R.id.first_name_input);
        this.lastNameInput = root.findViewById(R.id.last_name_input);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.saveButton = root.findViewById(R.id.save_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A root of any type other than LinearLayout throws ClassCastException.
     */
    public static FragmentSettingsEditProfileNameBinding bind(View view) {
        return new FragmentSettingsEditProfileNameBinding((LinearLayout) view);
    }
}
