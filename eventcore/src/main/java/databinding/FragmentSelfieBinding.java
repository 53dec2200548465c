/*
 * Binds the selfie screen layout rooted in a FrameLayout. Its capture, close, gallery and switch
 * controls, camera preview TextureView, progress bar, list and pager are resolved in one pass. The
 * confirmation part is a nested layout wrapped by its own binding, so its views are reached
 * through confirmation rather than directly from this root.
 */
package databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_selfie. */
public final class FragmentSelfieBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * The buttons are typed only as View, so any widget class fits in the layout, but callers get
     * no widget-specific methods without a cast.
     */
    public final View captureButton;
    public final View closeButton;
    public final SelfieConfirmationBinding confirmation;
    public final View galleryButton;
    public final TextureView preview;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final View switchButton;
    public final ViewPager2 viewPager;

    private FragmentSelfieBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.captureButton = rootView.findViewById(R.id.capture_button);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.confirmation = SelfieConfirmationBinding.bind(rootView.findViewById(R.id.confirmation));
        this.galleryButton = rootView.findViewById(R.id.gallery_button);
        this.preview = rootView.findViewById(R.id.preview);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.switchButton = rootView.findViewById(R.id.switch_button);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSelfieBinding bind(View root) {
        // Throws ClassCastException when root is not a FrameLayout.
        return new FragmentSelfieBinding((FrameLayout) root);
    }
}
