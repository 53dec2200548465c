/*
 * Binds the email validation screen: an icon, the email text, a progress bar, a close button and a
 * MaterialButton for the action. Each is found by id from the LinearLayout root once, in the
 * constructor. bind is the only entry, so the caller inflates the layout first.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_email_validation. */
public final class FragmentEmailValidationBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView icon;
    public final TextView emailText;
    public final ProgressBar progressBar;
    /**
     * closeButton is held as an ImageView, so only ImageView and View methods are available on it
     * without a cast.
     */
    public final ImageView closeButton;
    public final MaterialButton actionButton;

    private FragmentEmailValidationBinding(LinearLayout root) {
        this.root = root;
        this.icon = root.findViewById(R.id.icon);
        this.emailText = root.findViewById(R.id.email_text);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.closeButton = root.findViewById(R.id.close_button);
        // findViewById is generic, so the cast to MaterialButton happens on this assignment. A
        // view of another type with this id throws ClassCastException here.
        this.actionButton = root.findViewById(R.id.action_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentEmailValidationBinding bind(View view) {
        return new FragmentEmailValidationBinding((LinearLayout) view);
    }
}
