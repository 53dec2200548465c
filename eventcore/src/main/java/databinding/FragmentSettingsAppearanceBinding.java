/*
 * Binds the appearance settings layout, a LinearLayout root holding a back image and a
 * MaterialButton, with both found once at construction.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.button.MaterialButton;

/** View binding of R.layout.fragment_settings_appearance. */
public final class FragmentSettingsAppearanceBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final MaterialButton iconButton;

    private FragmentSettingsAppearanceBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        // The generic findViewById result is cast to MaterialButton here, so a different widget at
        // icon_button throws ClassCastException.
        this.iconButton = root.findViewById(R.id.icon_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A root that is not a LinearLayout fails the cast.
     */
    public static FragmentSettingsAppearanceBinding bind(View view) {
        return new FragmentSettingsAppearanceBinding((LinearLayout) view);
    }
}
