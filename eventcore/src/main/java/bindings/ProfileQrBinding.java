/*
 * Binds the profile QR sheet's views under a LinearLayout root: an inner container, four icons,
 * the QR image, the PIN text, an action button, a secondary action and a progress bar. All are
 * found by id once, when bind is called. The constructor is private, so bind is the way in.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import nu.veldezo.event_core.components.EventButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_profile_qr_bottom_sheet. */
public final class ProfileQrBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * This container is a LinearLayout found inside the root, separate from the root itself.
     */
    public final LinearLayout container;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ImageView tertiaryIcon;
    public final ImageView quaternaryIcon;
    public final ImageView qrImage;
    public final TextView pinText;
    public final EventButton actionButton;
    /**
     * Typed as View, so whatever widget the layout uses for it binds without a cast.
     */
    public final View secondaryAction;
    public final ProgressBar progressBar;

    private ProfileQrBinding(LinearLayout root) {
        this.root = root;
        this.container = root.findViewById(R.id.container);
        this.primaryIcon = root.findViewById(R.id.primary_icon);
        this.secondaryIcon = root.findViewById(R.id.secondary_icon);
        this.tertiaryIcon = root.findViewById(R.id.tertiary_icon);
        this.quaternaryIcon = root.findViewById(R.id.quaternary_icon);
        this.qrImage = root.findViewById(R.id.qr_image);
        this.pinText = root.findViewById(R.id.pin_text);
        this.actionButton = root.findViewById(R.id.action_button);
        this.secondaryAction = root.findViewById(R.id.secondary_action);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileQrBinding bind(View view) {
        // The view passed must be the sheet layout's LinearLayout root, or the cast throws.
        return new ProfileQrBinding((LinearLayout) view);
    }
}
