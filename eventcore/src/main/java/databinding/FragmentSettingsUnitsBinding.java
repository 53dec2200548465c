/*
 * Binds the units settings layout, resolving a back image and a RecyclerView once from a
 * LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_settings_units. */
public final class FragmentSettingsUnitsBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView buttonBack;
    public final RecyclerView recyclerView;

    private FragmentSettingsUnitsBinding(LinearLayout root) {
        this.root = root;
        // buttonBack is looked up under the back_button id, the same id other settings bindings
        // use for backButton.
        this.buttonBack = root.findViewById(R.id.back_button);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Roots that are not a LinearLayout throw ClassCastException.
     */
    public static FragmentSettingsUnitsBinding bind(View view) {
        return new FragmentSettingsUnitsBinding((LinearLayout) view);
    }
}
