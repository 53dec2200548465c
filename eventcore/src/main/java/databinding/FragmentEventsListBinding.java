/*
 * Binds the events list screen, whose root is a SwipeRefreshLayout holding an events RecyclerView
 * and a footer RecyclerView. inflate creates the view against parent, attaches it only on request,
 * and passes it to bind. bind casts the root and lets the constructor find the lists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_events_list. */
public final class FragmentEventsListBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final RecyclerView eventsList;
    public final RecyclerView footerList;
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentEventsListBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        this.eventsList = rootView.findViewById(R.id.events_list);
        this.footerList = rootView.findViewById(R.id.footer_list);
        // swipeRefresh is the root itself, so swipeRefresh and getRoot() return the same object.
        this.swipeRefresh = rootView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentEventsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_events_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEventsListBinding bind(View root) {
        return new FragmentEventsListBinding((SwipeRefreshLayout) root);
    }
}
