/*
 * Binds the change-password layout rooted in a CoordinatorLayout, resolving the back image, title
 * text, primary MaterialButton, progress indicator and the current and new password inputs once at
 * construction, so each is reached through a final field.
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

/** View binding of R.layout.fragment_veldezo_change_password. */
public final class FragmentSportunityChangePasswordBinding implements ViewBinding {
    /**
     * The root is public as well as returned by getRoot, so both give the same CoordinatorLayout.
     */
    public final CoordinatorLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final MaterialButton primaryButton;
    public final ProgressBar progressIndicator;
    public final VeldezoInput currentPasswordInput;
    public final VeldezoInput newPasswordInput;

    private FragmentSportunityChangePasswordBinding(CoordinatorLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.titleText = root.findViewById(R.id.title_text);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.currentPasswordInput = root.findViewById(R.id.current_password_input);
        this.newPasswordInput = root.findViewById(R.id.new_password_input);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Any root that is not a CoordinatorLayout throws ClassCastException; a missing id leaves its
     * field null.
     */
    public static FragmentSportunityChangePasswordBinding bind(View view) {
        return new FragmentSportunityChangePasswordBinding((CoordinatorLayout) view);
    }
}
