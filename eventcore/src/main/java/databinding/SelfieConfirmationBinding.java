/*
 * Wraps a photo confirmation screen rooted in a ScrollView, exposing the image, a check box, an
 * action button, and primary and secondary buttons.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventActionButton;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.selfie_confirmation: the framed photo and what to do with it. */
public final class SelfieConfirmationBinding implements ViewBinding {
    /**
     * The root is public, so the ScrollView can be reached directly as well as through getRoot.
     */
    public final ScrollView root;
    public final EventActionButton actionButton;
    public final CheckBox checkBox;
    public final ImageView image;
    public final EventButton primaryButton;
    public final EventButton secondaryButton;

    private SelfieConfirmationBinding(ScrollView root) {
        this.root = root;
        // The buttons are the project's own component classes; each is cast on assignment, so an
        // id bound to another view type fails with ClassCastException.
        this.actionButton = root.findViewById(R.id.action_button);
        this.checkBox = root.findViewById(R.id.check_box);
        this.image = root.findViewById(R.id.image);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static SelfieConfirmationBinding bind(View root) {
        return new SelfieConfirmationBinding((ScrollView) root);
    }
}
