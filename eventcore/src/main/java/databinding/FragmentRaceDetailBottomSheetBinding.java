/*
 * Gives typed access to the race detail bottom sheet's title, linear progress indicator, content
 * container, message text and list. No separate root field exists. The LinearLayout passed to bind
 * is stored as container, and getRoot returns it. The other views are found by id under that root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding of R.layout.fragment_race_detail_bottom_sheet. */
public final class FragmentRaceDetailBottomSheetBinding implements ViewBinding {
    public final LinearLayout container;
    public final TextView title;
    public final LinearProgressIndicator progressIndicator;
    public final LinearLayout contentContainer;
    public final TextView message;
    public final RecyclerView list;

    private FragmentRaceDetailBottomSheetBinding(LinearLayout rootView) {
        // container doubles as the root, so getRoot and this field return the same object.
        this.container = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.progressIndicator = rootView.findViewById(R.id.progress_indicator);
        this.contentContainer = rootView.findViewById(R.id.content_container);
        this.message = rootView.findViewById(R.id.message);
        this.list = rootView.findViewById(R.id.list);
    }

    @Override
    public LinearLayout getRoot() {
        return container;
    }

    /**
     * The cast to LinearLayout is the only check made on the view before the lookups.
     */
    public static FragmentRaceDetailBottomSheetBinding bind(View root) {
        return new FragmentRaceDetailBottomSheetBinding((LinearLayout) root);
    }
}
