/*
 * Inflates the main layout with its ConstraintLayout root and exposes the bottom navigation, the
 * tracking button with its background and icon, and a loading overlay. There is no bind, so
 * inflate is the only way to build one, and the constructor looks each view up once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of R.layout.main (MainActivity). */
public final class MainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BottomNavigationView bottomNav;
    public final View trackingButton;
    public final View trackingButtonBackground;
    public final ImageView trackingIcon;
    public final View loadingOverlay;

    private MainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bottomNav = rootView.findViewById(R.id.bottom_nav);
        this.trackingButton = rootView.findViewById(R.id.tracking_button);
        this.trackingButtonBackground = rootView.findViewById(R.id.tracking_button_background);
        this.trackingIcon = rootView.findViewById(R.id.tracking_icon);
        this.loadingOverlay = rootView.findViewById(R.id.loading_overlay);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout attributes have nothing to apply to and are
        // dropped; the result is not attached anywhere and must be added or set as content.
        return new MainBinding((ConstraintLayout) inflater.inflate(R.layout.main, null, false));
    }
}
