/*
 * Binds the features settings layout, caching a back image and a RecyclerView from a LinearLayout
 * root at construction, so callers reach them without repeated lookups.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_settings_features. */
public final class FragmentSettingsFeaturesBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final RecyclerView recyclerView;

    private FragmentSettingsFeaturesBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The cast fails with ClassCastException when view is not a LinearLayout; a missing id leaves
     * the field null.
     */
    public static FragmentSettingsFeaturesBinding bind(View view) {
        return new FragmentSettingsFeaturesBinding((LinearLayout) view);
    }
}
