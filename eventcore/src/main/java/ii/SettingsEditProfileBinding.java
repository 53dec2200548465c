/*
 * Binds the edit-profile settings layout. bind casts the given view to its LinearLayout root, and
 * the constructor looks up the back button, progress bar and list once each by id.
 */
package ii;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_settings_edit_profile. */
public final class SettingsEditProfileBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView button;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private SettingsEditProfileBinding(LinearLayout root) {
        this.root = root;
        // The field called button holds the view whose id is back_button.
        this.button = root.findViewById(R.id.back_button);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SettingsEditProfileBinding bind(View view) {
        // A root that isn't a LinearLayout makes the cast throw ClassCastException.
        return new SettingsEditProfileBinding((LinearLayout) view);
    }
}
