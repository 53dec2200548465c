/*
 * Wraps the participant detail layout named during: avatar and title texts, plus a stats grid, a
 * stats list and a footer list, all RecyclerViews. Both inflate and bind lead to the constructor,
 * which looks each child up once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.participant_detail_during. */
public final class ParticipantDetailDuringBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout root;
    public final TextView avatar;
    public final TextView title;
    public final RecyclerView statsGrid;
    public final RecyclerView statsList;
    public final RecyclerView footerList;

    private ParticipantDetailDuringBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // root is the same object as rootView, exposed as a public field.
        this.root = rootView;
        this.avatar = rootView.findViewById(R.id.avatar);
        this.title = rootView.findViewById(R.id.title);
        this.statsGrid = rootView.findViewById(R.id.stats_grid);
        this.statsList = rootView.findViewById(R.id.stats_list);
        this.footerList = rootView.findViewById(R.id.footer_list);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ParticipantDetailDuringBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so layout parameters come from parent;
        // attaching happens in the next step only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.participant_detail_during, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ParticipantDetailDuringBinding bind(View root) {
        return new ParticipantDetailDuringBinding((LinearLayout) root);
    }
}
