/*
 * Binds the main settings layout, caching its back image, progress bar and settings list from a
 * LinearLayout root. Each lookup runs once in the constructor, so views swapped into the tree
 * later are not reflected in these fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_settings. */
public final class FragmentSettingsBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private FragmentSettingsBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Throws ClassCastException when view is not a LinearLayout.
     */
    public static FragmentSettingsBinding bind(View view) {
        return new FragmentSettingsBinding((LinearLayout) view);
    }
}
