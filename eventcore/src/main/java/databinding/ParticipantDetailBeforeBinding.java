/*
 * Wraps the participant detail layout named before, with a title, an info text and a live tracking
 * text, built through inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.participant_detail_before. */
public final class ParticipantDetailBeforeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView info;
    public final TextView liveTracking;

    /**
     * Each child is found once and none is checked, so a missing id leaves a null field.
     */
    private ParticipantDetailBeforeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.info = rootView.findViewById(R.id.info);
        this.liveTracking = rootView.findViewById(R.id.live_tracking);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ParticipantDetailBeforeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters without attaching; the root is added only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.participant_detail_before, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ParticipantDetailBeforeBinding bind(View root) {
        return new ParticipantDetailBeforeBinding((LinearLayout) root);
    }
}
