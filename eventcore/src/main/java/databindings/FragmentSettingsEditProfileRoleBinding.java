/*
 * Wraps the settings screen for editing a profile's roles: a back button, a progress bar, a save
 * button and a nested group of three role toggles. bind casts the root to LinearLayout. The
 * constructor then finds each child and builds the nested RoleToggles binding from the view with
 * id role_toggles.
 */
package databindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_settings_edit_profile_role. */
public final class FragmentSettingsEditProfileRoleBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final RoleToggles roleToggles;
    public final ProgressBar progressBar;
    public final Button saveButton;

    private FragmentSettingsEditProfileRoleBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        // The toggle group is cast to LinearLayout when passed in; RoleToggles then searches only
        // inside it, so its toggle ids are matched within that group alone.
        this.roleToggles = new RoleToggles(root.findViewById(R.id.role_toggles));
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.saveButton = root.findViewById(R.id.save_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSettingsEditProfileRoleBinding bind(View view) {
        return new FragmentSettingsEditProfileRoleBinding((LinearLayout) view);
    }

    /** View binding of R.layout.layout_role_toggles: the roles in ProfileRole's order. */
    public static final class RoleToggles implements ViewBinding {
        private final LinearLayout root;
        public final View firstRoleToggle;
        public final View secondRoleToggle;
        public final View thirdRoleToggle;

        /**
         * Package-private, so only code in this package can create it; the toggles stay plain
         * Views.
         */
        RoleToggles(LinearLayout root) {
            this.root = root;
            this.firstRoleToggle = root.findViewById(R.id.toggle_first);
            this.secondRoleToggle = root.findViewById(R.id.toggle_second);
            this.thirdRoleToggle = root.findViewById(R.id.toggle_third);
        }

        @Override
        public LinearLayout getRoot() {
            return root;
        }
    }
}
