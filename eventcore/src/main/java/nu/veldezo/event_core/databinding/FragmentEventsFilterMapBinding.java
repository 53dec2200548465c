/*
 * Typed references to the events filter map screen: the map container, the search field, two
 * filter buttons, and the bottom sheet as its own nested binding.
 */
package nu.veldezo.event_core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_events_filter_map. */
public final class FragmentEventsFilterMapBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final FragmentContainerView map;
    public final EditText searchBarInput;
    public final Button distanceFilter;
    public final Button sportFilter;
    public final LayoutEventsFilterMapSheetBinding sheet;

    private FragmentEventsFilterMapBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.map = rootView.findViewById(R.id.map);
        this.searchBarInput = rootView.findViewById(R.id.search_bar_input);
        this.distanceFilter = rootView.findViewById(R.id.distance_filter);
        this.sportFilter = rootView.findViewById(R.id.sport_filter);
        // The sheet view is bound through its own binding class, which casts it to LinearLayout,
        // so the view with id sheet must be one; the nested binding gives access to the sheet's
        // recyclers and peek area.
        this.sheet = LayoutEventsFilterMapSheetBinding.bind(rootView.findViewById(R.id.sheet));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Requires the CoordinatorLayout root of the layout.
     */
    public static FragmentEventsFilterMapBinding bind(View root) {
        return new FragmentEventsFilterMapBinding((CoordinatorLayout) root);
    }
}
