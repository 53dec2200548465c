/*
 * Gives typed access to the profile setup image step: a title, the avatar image, a change-avatar
 * button and a next button. bind casts the root to LinearLayout, the constructor resolves each
 * child by id into a final field, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_profile_setup_image. */
public final class FragmentProfileSetupImageBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView title;
    public final ImageView avatar;
    public final Button changeAvatarButton;
    public final EventButton nextButton;

    private FragmentProfileSetupImageBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.avatar = root.findViewById(R.id.avatar);
        this.changeAvatarButton = root.findViewById(R.id.change_avatar_button);
        this.nextButton = root.findViewById(R.id.next_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Pass the step's top-level LinearLayout; a different view type fails at the cast.
     */
    public static FragmentProfileSetupImageBinding bind(View view) {
        return new FragmentProfileSetupImageBinding((LinearLayout) view);
    }
}
