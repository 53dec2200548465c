/*
 * Wraps the FrameLayout root of the login layout. inflate inflates it without a parent and passes
 * it to bind, which casts the view and stores it as the single field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.activity_login. */
public final class ActivityLoginBinding implements ViewBinding {
    public final FrameLayout root;

    private ActivityLoginBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityLoginBinding bind(View view) {
        // Throws ClassCastException if the view is not a FrameLayout.
        return new ActivityLoginBinding((FrameLayout) view);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }
}
