/*
 * Wraps the FrameLayout root of the register layout. inflate inflates it without a parent and
 * passes it to bind, which casts the view and stores it as the binding's single field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.activity_register. */
public final class ActivityRegisterBinding implements ViewBinding {
    public final FrameLayout root;

    private ActivityRegisterBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityRegisterBinding bind(View view) {
        // Throws ClassCastException if the view is not a FrameLayout.
        return new ActivityRegisterBinding((FrameLayout) view);
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_register, null, false));
    }
}
