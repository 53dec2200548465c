/*
 * Holds the race list bottom sheet's root, cast to LinearLayout in bind, and its recycler view,
 * found once by id. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_race_list_bottom_sheet. */
public final class FragmentRaceListBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentRaceListBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Null if the layout has no recycler_view, since findViewById returns null for a missing
        // id.
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRaceListBottomSheetBinding bind(View root) {
        return new FragmentRaceListBottomSheetBinding((LinearLayout) root);
    }
}
