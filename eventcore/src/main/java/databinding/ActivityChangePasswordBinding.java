/*
 * Wraps the FrameLayout root of the change-password layout. inflate inflates it without a parent
 * and hands it to bind, which casts the view. The binding exposes nothing but that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.activity_change_password. */
public final class ActivityChangePasswordBinding implements ViewBinding {
    public final FrameLayout root;

    private ActivityChangePasswordBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityChangePasswordBinding bind(View view) {
        // Throws ClassCastException if the view is not a FrameLayout.
        return new ActivityChangePasswordBinding((FrameLayout) view);
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_change_password, null, false));
    }
}
