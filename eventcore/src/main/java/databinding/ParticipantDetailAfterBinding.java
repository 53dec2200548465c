/*
 * Wraps the participant detail layout named after: an avatar text, a title, three lists for stats,
 * events and details, and an action button. inflate builds the layout and passes it to bind, while
 * bind casts an existing view. Both end in the constructor, which finds each child once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.participant_detail_after. */
public final class ParticipantDetailAfterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout root;
    public final TextView avatar;
    public final TextView titleText;
    public final RecyclerView statsList;
    public final RecyclerView eventList;
    public final RecyclerView detailList;
    public final Button actionButton;

    private ParticipantDetailAfterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // root and rootView are the same LinearLayout; root is the public copy of what getRoot
        // returns.
        this.root = rootView;
        this.avatar = rootView.findViewById(R.id.avatar);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.statsList = rootView.findViewById(R.id.stats_list);
        this.eventList = rootView.findViewById(R.id.event_list);
        this.detailList = rootView.findViewById(R.id.detail_list);
        this.actionButton = rootView.findViewById(R.id.action_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ParticipantDetailAfterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the root take layout parameters from parent; the
        // add below is what attaches it, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.participant_detail_after, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ParticipantDetailAfterBinding bind(View root) {
        return new ParticipantDetailAfterBinding((LinearLayout) root);
    }
}
