/*
 * Wraps the image screen's views in one object. bind casts the root to LinearLayout, and the
 * constructor finds the close, submit and change buttons, the image container, the placeholder
 * image and the progress bar by id. getRoot returns the root. The fields are final and set only
 * once, so the references stay tied to the view that was passed to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_material_image. */
public final class FragmentMaterialImageBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView closeButton;
    public final MaterialButton submitButton;
    public final MaterialButton changeButton;
    public final FrameLayout imageContainer;
    public final ImageView placeholderImage;
    public final ProgressBar progressBar;

    private FragmentMaterialImageBinding(LinearLayout root) {
        this.root = root;
        this.closeButton = root.findViewById(R.id.close_button);
        this.submitButton = root.findViewById(R.id.submit_button);
        this.changeButton = root.findViewById(R.id.change_button);
        this.imageContainer = root.findViewById(R.id.image_container);
        this.placeholderImage = root.findViewById(R.id.placeholder_image);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The view must be the layout's outer LinearLayout; passing a child or a view of another type
     * fails at the cast.
     */
    public static FragmentMaterialImageBinding bind(View view) {
        return new FragmentMaterialImageBinding((LinearLayout) view);
    }
}
