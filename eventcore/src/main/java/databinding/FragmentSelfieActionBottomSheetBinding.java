/*
 * Binds a bottom-sheet layout whose LinearLayout root holds one RecyclerView, looked up once so
 * the sheet's list is reached through a field.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_selfie_action_bottom_sheet. */
public final class FragmentSelfieActionBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentSelfieActionBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException if the supplied root is not a LinearLayout; a missing list id
     * leaves the field null.
     */
    public static FragmentSelfieActionBottomSheetBinding bind(View root) {
        return new FragmentSelfieActionBottomSheetBinding((LinearLayout) root);
    }
}
