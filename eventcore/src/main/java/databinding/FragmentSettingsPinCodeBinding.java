/*
 * Binds the PIN code settings layout. Status, PIN and error texts, a progress bar, a back image
 * and a nested keypad layout are resolved once from a LinearLayout root. The keypad is wrapped in
 * its own binding, so its keys are reached through keypad rather than from this root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_settings_pin_code. */
public final class FragmentSettingsPinCodeBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView buttonBack;
    public final TextView statusText;
    public final TextView pinText;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final LayoutKeypadBinding keypad;

    private FragmentSettingsPinCodeBinding(LinearLayout root) {
        this.root = root;
        // The field is named buttonBack but reads the back_button id.
        this.buttonBack = root.findViewById(R.id.back_button);
        this.statusText = root.findViewById(R.id.status_text);
        this.pinText = root.findViewById(R.id.pin_text);
        this.errorText = root.findViewById(R.id.error_text);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.keypad = LayoutKeypadBinding.bind(root.findViewById(R.id.keypad));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSettingsPinCodeBinding bind(View view) {
        return new FragmentSettingsPinCodeBinding((LinearLayout) view);
    }
}
