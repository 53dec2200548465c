/*
 * Binds the follow-by-PIN screen: a back button, a progress bar, the PIN and error texts, and a
 * nested keypad binding. Each is resolved once from the LinearLayout root when bind wraps a view
 * the caller has already inflated.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_follow_pin_code. */
public final class FragmentFollowPinCodeBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final ProgressBar progressBar;
    public final TextView pinText;
    public final TextView errorText;
    public final PinCodeKeypadBinding keypad;

    private FragmentFollowPinCodeBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.pinText = root.findViewById(R.id.pin_text);
        this.errorText = root.findViewById(R.id.error_text);
        // The keypad gets its own binding from the view found under R.id.keypad. Its children are
        // reached through keypad, not through fields of this class.
        this.keypad = PinCodeKeypadBinding.bind(root.findViewById(R.id.keypad));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentFollowPinCodeBinding bind(View view) {
        return new FragmentFollowPinCodeBinding((LinearLayout) view);
    }
}
