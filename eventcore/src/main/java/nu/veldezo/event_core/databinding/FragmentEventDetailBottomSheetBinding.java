/*
 * Holds typed references to the views of the event detail bottom sheet layout. They are found once
 * by id when bind is called, so the fragment can reach them without repeated lookups.
 */
package nu.veldezo.event_core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_event_detail_bottom_sheet. */
public final class FragmentEventDetailBottomSheetBinding implements ViewBinding {
    /**
     * Kept private; getRoot exposes it as the view the binding was made from.
     */
    private final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final ImageButton closeButton;
    public final Button headerButton;
    public final TextView title;
    public final FrameLayout mapContainer;
    public final RecyclerView infoRecyclerView;
    public final RecyclerView recyclerView;
    public final Button detailsButton;

    private FragmentEventDetailBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the root's subtree; an id missing from the layout leaves that field
        // null.
        this.contentLayout = rootView.findViewById(R.id.content_layout);
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.headerButton = rootView.findViewById(R.id.header_button);
        this.title = rootView.findViewById(R.id.title);
        this.mapContainer = rootView.findViewById(R.id.map_container);
        this.infoRecyclerView = rootView.findViewById(R.id.info_recycler_view);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.detailsButton = rootView.findViewById(R.id.details_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The passed view must be the layout's root LinearLayout; any other view type fails the cast
     * with ClassCastException.
     */
    public static FragmentEventDetailBottomSheetBinding bind(View root) {
        return new FragmentEventDetailBottomSheetBinding((LinearLayout) root);
    }
}
