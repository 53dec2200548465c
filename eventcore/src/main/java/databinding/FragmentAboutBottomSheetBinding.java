package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_about_bottom_sheet. */
public final class FragmentAboutBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView build;
    public final LinearLayout container;
    public final TextView copyright;
    public final TextView version;

    private FragmentAboutBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.build = rootView.findViewById(R.id.build);
        // container is the root itself, not a child, so container and getRoot() return the same
        // LinearLayout.
        this.container = rootView;
        this.copyright = rootView.findViewById(R.id.copyright);
        this.version = rootView.findViewById(R.id.version);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAboutBottomSheetBinding bind(View root) {
        // Throws ClassCastException if root is not a LinearLayout.
        return new FragmentAboutBottomSheetBinding((LinearLayout) root);
    }
}
