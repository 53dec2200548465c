/*
 * Binds the create-profile onboarding screen, whose only looked-up view is one MaterialButton, to
 * its LinearLayout root.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_onboarding_create_profile. */
public final class FragmentOnboardingCreateProfileBinding implements ViewBinding {
    private final LinearLayout root;
    public final MaterialButton button;

    private FragmentOnboardingCreateProfileBinding(LinearLayout root) {
        this.root = root;
        // Because of the field's declared type, the view with id button must be a MaterialButton,
        // or the assignment's implicit cast fails when bind runs.
        this.button = root.findViewById(R.id.button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOnboardingCreateProfileBinding bind(View view) {
        return new FragmentOnboardingCreateProfileBinding((LinearLayout) view);
    }
}
