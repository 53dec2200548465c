/*
 * Binds the sheet shown over the events map: a peek area plus separate recyclers for the event
 * list and the search results.
 */
package nu.veldezo.event_core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.layout_events_filter_map_sheet (the events map's sheet). */
public final class LayoutEventsFilterMapSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout root;
    public final LinearLayout peekContent;
    public final RecyclerView eventsRecycler;
    public final RecyclerView resultsRecycler;

    private LayoutEventsFilterMapSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // root is the same object as rootView, exposed as a public field for callers that hold the
        // nested binding, such as the filter map binding's sheet.
        this.root = rootView;
        this.peekContent = rootView.findViewById(R.id.peek_content);
        this.eventsRecycler = rootView.findViewById(R.id.events_recycler);
        this.resultsRecycler = rootView.findViewById(R.id.results_recycler);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be a LinearLayout.
     */
    public static LayoutEventsFilterMapSheetBinding bind(View root) {
        return new LayoutEventsFilterMapSheetBinding((LinearLayout) root);
    }
}
