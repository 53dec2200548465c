/*
 * Binds the role-toggle row's three toggles as plain Views under a LinearLayout root.
 * FragmentOnboardingRoleBinding builds it from its nested view.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.layout_role_toggles. */
public final class LayoutRoleTogglesBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * The fields are typed View, so any widget kind binds, but callers must cast to use anything
     * beyond View.
     */
    public final View toggleFirst;
    public final View toggleSecond;
    public final View toggleThird;

    private LayoutRoleTogglesBinding(LinearLayout root) {
        this.root = root;
        this.toggleFirst = root.findViewById(R.id.toggle_first);
        this.toggleSecond = root.findViewById(R.id.toggle_second);
        this.toggleThird = root.findViewById(R.id.toggle_third);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutRoleTogglesBinding bind(View view) {
        return new LayoutRoleTogglesBinding((LinearLayout) view);
    }
}
