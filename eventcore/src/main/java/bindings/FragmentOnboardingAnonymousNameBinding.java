/*
 * Gives typed access to the anonymous-name onboarding screen's name input, back button and
 * continue button, each found once by id under the LinearLayout root when bind is called.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.shared.components.VeldezoInput;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_onboarding_anonymous_name. */
public final class FragmentOnboardingAnonymousNameBinding implements ViewBinding {
    private final LinearLayout root;
    public final VeldezoInput nameInput;
    public final ImageView backButton;
    public final EventButton continueButton;

    private FragmentOnboardingAnonymousNameBinding(LinearLayout root) {
        // Lookups run only here, so views added or replaced later are not reflected in these
        // fields.
        this.root = root;
        this.nameInput = root.findViewById(R.id.name_input);
        this.backButton = root.findViewById(R.id.back_button);
        this.continueButton = root.findViewById(R.id.continue_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOnboardingAnonymousNameBinding bind(View view) {
        // bind expects the layout's root view itself; passing a child or a view of another type
        // fails on the cast.
        return new FragmentOnboardingAnonymousNameBinding((LinearLayout) view);
    }
}
