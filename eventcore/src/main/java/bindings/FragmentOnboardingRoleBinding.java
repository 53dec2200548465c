/*
 * Binds the role onboarding screen: its continue button plus a nested binding for the role
 * toggles, so one bind call builds both levels.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_onboarding_role. */
public final class FragmentOnboardingRoleBinding implements ViewBinding {
    private final LinearLayout root;
    public final MaterialButton continueButton;
    public final LayoutRoleTogglesBinding roleToggles;

    private FragmentOnboardingRoleBinding(LinearLayout root) {
        this.root = root;
        this.continueButton = root.findViewById(R.id.continue_button);
        // LayoutRoleTogglesBinding.bind casts the found view to LinearLayout. A missing id gives
        // null, which passes the cast but is then dereferenced in the nested constructor.
        this.roleToggles = LayoutRoleTogglesBinding.bind(root.findViewById(R.id.role_toggles));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOnboardingRoleBinding bind(View view) {
        return new FragmentOnboardingRoleBinding((LinearLayout) view);
    }
}
