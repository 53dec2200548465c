/*
 * Collects the login screen's views for a caller that already holds the inflated layout. bind
 * casts the view to LinearLayout, and the constructor looks up the back button, title, primary and
 * secondary buttons, progress indicator and the email and password inputs by id. The results go
 * into final public fields, which callers read directly; getRoot returns the same LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_material_login. */
public final class FragmentMaterialLoginBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final MaterialButton primaryButton;
    public final ProgressBar progressIndicator;
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final MaterialButton secondaryButton;

    /**
     * Lookups run once here, so later changes to the hierarchy are not reflected in these fields.
     * An id not found under root leaves its field null.
     */
    private FragmentMaterialLoginBinding(LinearLayout root) {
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
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Throws ClassCastException if the view is not a LinearLayout, so pass the layout's top-level
     * view.
     */
    public static FragmentMaterialLoginBinding bind(View view) {
        return new FragmentMaterialLoginBinding((LinearLayout) view);
    }
}
