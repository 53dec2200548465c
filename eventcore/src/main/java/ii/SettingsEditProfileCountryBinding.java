/*
 * Binds the country screen of the profile settings. bind casts the view to its LinearLayout root,
 * and the constructor finds each child once by id and stores it in a public field.
 */
package ii;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.button.MaterialButton;

/** View binding of R.layout.fragment_settings_edit_profile_country. */
public final class SettingsEditProfileCountryBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView button;
    public final MaterialButton iconButton;
    public final ProgressBar progressBar;
    public final Button secondaryButton;

    private SettingsEditProfileCountryBinding(LinearLayout root) {
        this.root = root;
        // Field names and ids differ here: button is the back_button view, and secondaryButton is
        // the save_button view.
        this.button = root.findViewById(R.id.back_button);
        // A view found under this id that isn't a MaterialButton throws ClassCastException on
        // assignment.
        this.iconButton = root.findViewById(R.id.icon_button);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.secondaryButton = root.findViewById(R.id.save_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SettingsEditProfileCountryBinding bind(View view) {
        // The cast throws ClassCastException unless the view is a LinearLayout.
        return new SettingsEditProfileCountryBinding((LinearLayout) view);
    }
}
