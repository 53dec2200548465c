/*
 * Keeps direct references to the image overlay layout's views so callers skip repeated lookups.
 * bind casts the given root to FrameLayout. The private constructor then finds the close button,
 * the image and the progress bar by id once, and getRoot hands back that same FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_image_overlay. */
public final class FragmentImageOverlayBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View closeButton;
    public final ImageView image;
    public final ProgressBar progressBar;

    private FragmentImageOverlayBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.image = rootView.findViewById(R.id.image);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentImageOverlayBinding bind(View root) {
        return new FragmentImageOverlayBinding((FrameLayout) root);
    }
}
