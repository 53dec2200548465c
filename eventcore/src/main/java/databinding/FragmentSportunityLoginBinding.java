/*
 * Binds the login layout under a CoordinatorLayout root, resolving the back image, title text,
 * primary and secondary MaterialButtons, a progress indicator and the email and password inputs
 * once. Each lookup searches the whole view tree under root, so nested views are found as long as
 * their ids are present.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.button.MaterialButton;
import nu.veldezo.shared.components.VeldezoInput;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_veldezo_login. */
public final class FragmentSportunityLoginBinding implements ViewBinding {
    /**
     * The root is public as well as returned by getRoot, so both give the same CoordinatorLayout.
     */
    public final CoordinatorLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final MaterialButton primaryButton;
    public final ProgressBar progressIndicator;
    public final VeldezoInput emailInput;
    public final VeldezoInput passwordInput;
    public final MaterialButton secondaryButton;

    private FragmentSportunityLoginBinding(CoordinatorLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.titleText = root.findViewById(R.id.title_text);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.emailInput = root.findViewById(R.id.email_input);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Roots other than CoordinatorLayout throw ClassCastException.
     */
    public static FragmentSportunityLoginBinding bind(View view) {
        return new FragmentSportunityLoginBinding((CoordinatorLayout) view);
    }
}
