/*
 * Binds the image layout with a LinearLayout root, caching close and back images, submit, change
 * and remove MaterialButtons, a placeholder image and a progress bar in one constructor pass.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_veldezo_image. */
public final class FragmentSportunityImageBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView closeButton;
    public final ImageView backButton;
    /**
     * The three action buttons must be MaterialButton instances in the layout, since each
     * assignment casts the generic findViewById result to that type.
     */
    public final MaterialButton submitButton;
    public final MaterialButton changeButton;
    public final MaterialButton removeButton;
    public final ImageView placeholderImage;
    public final ProgressBar progressBar;

    private FragmentSportunityImageBinding(LinearLayout root) {
        this.root = root;
        this.closeButton = root.findViewById(R.id.close_button);
        this.backButton = root.findViewById(R.id.back_button);
        this.submitButton = root.findViewById(R.id.submit_button);
        this.changeButton = root.findViewById(R.id.change_button);
        this.removeButton = root.findViewById(R.id.remove_button);
        this.placeholderImage = root.findViewById(R.id.placeholder_image);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Throws ClassCastException when view is not a LinearLayout; absent ids leave null fields.
     */
    public static FragmentSportunityImageBinding bind(View view) {
        return new FragmentSportunityImageBinding((LinearLayout) view);
    }
}
