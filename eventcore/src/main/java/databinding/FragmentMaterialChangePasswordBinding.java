/*
 * Gives typed access to the change-password screen's views. bind casts the passed view to
 * LinearLayout. The constructor then resolves the back button, title, primary button, progress
 * indicator and both password inputs by id in one pass and stores them in final fields. The object
 * keeps no other state, so one instance per inflated view is enough, and getRoot returns that
 * view.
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

/** View binding of R.layout.fragment_material_change_password. */
public final class FragmentMaterialChangePasswordBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final MaterialButton primaryButton;
    public final ProgressBar progressIndicator;
    public final TextInputEditText currentPasswordInput;
    public final TextInputEditText newPasswordInput;

    /**
     * Each lookup searches the root and its descendants. An id that is missing from the layout
     * leaves its field null instead of failing here.
     */
    private FragmentMaterialChangePasswordBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.titleText = root.findViewById(R.id.title_text);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.currentPasswordInput = root.findViewById(R.id.current_password_input);
        this.newPasswordInput = root.findViewById(R.id.new_password_input);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A view that is not a LinearLayout makes the cast throw ClassCastException before any lookup
     * runs.
     */
    public static FragmentMaterialChangePasswordBinding bind(View view) {
        return new FragmentMaterialChangePasswordBinding((LinearLayout) view);
    }
}
