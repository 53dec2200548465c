/*
 * Gives typed access to the start-number bottom sheet's views: container and content layouts, a
 * loader, close and confirm buttons, info and error texts. The start-number input is wrapped in
 * its own LayoutStartNumberInputBinding. bind casts the root to LinearLayout, and the constructor
 * looks up each view by id once. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import nu.veldezo.event_core.components.EventButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_profile_start_number_bottom_sheet. */
public final class FragmentProfileStartNumberBottomSheetBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout container;
    public final LinearLayout content;
    public final ProgressBar loader;
    public final ImageView closeButton;
    public final EventButton confirmButton;
    public final TextView infoText;
    public final TextView errorText;
    public final LayoutStartNumberInputBinding startNumberInputLayout;

    private FragmentProfileStartNumberBottomSheetBinding(LinearLayout root) {
        this.root = root;
        // Unlike some other sheets, container is found by id here, so it is a child of root and
        // not root itself.
        this.container = root.findViewById(R.id.container);
        this.content = root.findViewById(R.id.content);
        this.loader = root.findViewById(R.id.loader);
        this.closeButton = root.findViewById(R.id.close_button);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        this.infoText = root.findViewById(R.id.info_text);
        this.errorText = root.findViewById(R.id.error_text);
        // The input layout is found under this sheet's root and bound on its own, so its inner
        // fields are reached through startNumberInputLayout.
        this.startNumberInputLayout = LayoutStartNumberInputBinding.bind(root.findViewById(R.id.start_number_input_layout));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentProfileStartNumberBottomSheetBinding bind(View view) {
        return new FragmentProfileStartNumberBottomSheetBinding((LinearLayout) view);
    }
}
