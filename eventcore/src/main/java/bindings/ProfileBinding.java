/*
 * Binds the profile screen's FrameLayout root and looks up only its progress bar by id.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_profile: the profile page (R.id.profile_content) and the progress bar. */
public final class ProfileBinding implements ViewBinding {
    private final FrameLayout root;
    public final ProgressBar progressBar;

    private ProfileBinding(FrameLayout root) {
        this.root = root;
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ProfileBinding bind(View view) {
        // The root must be a FrameLayout; any other layout fails the cast.
        return new ProfileBinding((FrameLayout) view);
    }
}
