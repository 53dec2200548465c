/*
 * Binds an info bottom sheet with a LinearLayout root, caching a container and an info text view
 * found once at construction.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_start_number_info_bottom_sheet. */
public final class FragmentStartNumberInfoBottomSheetBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout container;
    public final TextView infoText;

    private FragmentStartNumberInfoBottomSheetBinding(LinearLayout root) {
        this.root = root;
        // container is found by id, so it is the root if the root carries the container id and
        // otherwise the first matching descendant.
        this.container = root.findViewById(R.id.container);
        this.infoText = root.findViewById(R.id.info_text);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentStartNumberInfoBottomSheetBinding bind(View view) {
        return new FragmentStartNumberInfoBottomSheetBinding((LinearLayout) view);
    }
}
