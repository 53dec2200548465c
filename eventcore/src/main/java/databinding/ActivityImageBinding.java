/*
 * Wraps the FrameLayout root of the image screen layout. inflate inflates it without a parent and
 * passes it to bind, which casts the view and stores it as the single field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.activity_image. */
public final class ActivityImageBinding implements ViewBinding {
    public final FrameLayout root;

    private ActivityImageBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityImageBinding bind(View view) {
        // Throws ClassCastException if the view is not a FrameLayout.
        return new ActivityImageBinding((FrameLayout) view);
    }

    public static ActivityImageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_image, null, false));
    }
}
