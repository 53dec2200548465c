/*
 * Gives typed access to the registration form's views. bind casts the root to LinearLayout. The
 * constructor finds the first-name, last-name, email and password inputs, the terms checkbox, the
 * primary button and the progress indicator by id and keeps them in final fields. getRoot returns
 * the root that was given.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_material_register. */
public final class FragmentMaterialRegisterBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final CheckBox termsCheckbox;
    public final MaterialButton primaryButton;
    public final ProgressBar progressIndicator;

    /**
     * Every field is filled by searching under root. A missing id yields null, and the field's
     * declared type must match the view's actual class or the assignment throws
     * ClassCastException.
     */
    private FragmentMaterialRegisterBinding(LinearLayout root) {
        this.root = root;
        this.firstNameInput = root.findViewById(R.id.first_name_input);
        this.lastNameInput = root.findViewById(R.id.last_name_input);
        this.emailInput = root.findViewById(R.id.email_input);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.termsCheckbox = root.findViewById(R.id.terms_checkbox);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The cast to LinearLayout is the only check made on the view before the lookups.
     */
    public static FragmentMaterialRegisterBinding bind(View view) {
        return new FragmentMaterialRegisterBinding((LinearLayout) view);
    }
}
