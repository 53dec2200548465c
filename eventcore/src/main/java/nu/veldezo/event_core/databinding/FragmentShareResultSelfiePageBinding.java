/*
 * Binds the selfie page of result sharing: a container for a map fragment and a progress bar, both
 * under a FrameLayout root.
 */
package nu.veldezo.event_core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_share_result_selfie_page. */
public final class FragmentShareResultSelfiePageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FragmentContainerView mapContainer;
    public final ProgressBar progressBar;

    private FragmentShareResultSelfiePageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.mapContainer = rootView.findViewById(R.id.map_container);
        // Found by id in the root's subtree; if the layout has no such id, the field stays null.
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Casts the given view to FrameLayout.
     */
    public static FragmentShareResultSelfiePageBinding bind(View root) {
        return new FragmentShareResultSelfiePageBinding((FrameLayout) root);
    }
}
