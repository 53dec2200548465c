/*
 * Wraps the newsletter bottom sheet's views behind one object. bind casts the root to
 * LinearLayout. The constructor finds the button, close button, email field, message and title by
 * id. The container field reuses the root instead of being looked up, and getRoot returns the
 * root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_newsletter_bottom_sheet. */
public final class FragmentNewsletterBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button button;
    public final View closeButton;
    public final LinearLayout container;
    public final EditText email;
    public final TextView message;
    public final TextView title;

    private FragmentNewsletterBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.button = rootView.findViewById(R.id.button);
        this.closeButton = rootView.findViewById(R.id.close_button);
        // container is the root itself rather than a child found by id, so it and getRoot always
        // refer to the same LinearLayout.
        this.container = rootView;
        this.email = rootView.findViewById(R.id.email);
        this.message = rootView.findViewById(R.id.message);
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNewsletterBottomSheetBinding bind(View root) {
        return new FragmentNewsletterBottomSheetBinding((LinearLayout) root);
    }
}
