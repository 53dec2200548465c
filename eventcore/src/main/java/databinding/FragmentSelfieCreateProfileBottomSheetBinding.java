/*
 * Binds a create-profile bottom sheet rooted in a LinearLayout, looking up its EventButton and
 * link text once.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;

/** View binding of R.layout.fragment_selfie_create_profile_bottom_sheet. */
public final class FragmentSelfieCreateProfileBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EventButton button;
    public final LinearLayout container;
    public final TextView linkText;

    private FragmentSelfieCreateProfileBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.button = rootView.findViewById(R.id.button);
        // container is the root itself, not a separate child found by id, so changes applied to
        // it, such as padding or visibility, affect the whole sheet.
        this.container = rootView;
        this.linkText = rootView.findViewById(R.id.link_text);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException for a root that is not a LinearLayout.
     */
    public static FragmentSelfieCreateProfileBottomSheetBinding bind(View root) {
        return new FragmentSelfieCreateProfileBottomSheetBinding((LinearLayout) root);
    }
}
