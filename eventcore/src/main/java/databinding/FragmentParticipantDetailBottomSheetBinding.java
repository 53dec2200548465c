/*
 * Gives typed access to the participant detail bottom sheet's views: a progress circle, name and
 * details texts, and heart and share buttons. Callers either pass an existing view to bind or use
 * inflate, which creates the layout and then delegates to bind. In both paths the root is cast to
 * LinearLayout, and the constructor looks up each child by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.components.ProgressCircle;

/** View binding of R.layout.fragment_participant_detail_bottom_sheet. */
public final class FragmentParticipantDetailBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressCircle progressView;
    public final TextView name;
    public final TextView details;
    public final EventButton heartBtn;
    public final EventButton shareBtn;

    private FragmentParticipantDetailBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.progressView = rootView.findViewById(R.id.progress_view);
        this.name = rootView.findViewById(R.id.name);
        this.details = rootView.findViewById(R.id.details);
        this.heartBtn = rootView.findViewById(R.id.heart_btn);
        this.shareBtn = rootView.findViewById(R.id.share_btn);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false, so the inflater uses parent only to build layout params,
     * and then adds the view itself when attachToParent is true. Passing true with a null parent
     * throws NullPointerException at addView. In every case the returned binding wraps the
     * inflated root.
     */
    public static FragmentParticipantDetailBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_participant_detail_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentParticipantDetailBottomSheetBinding bind(View root) {
        return new FragmentParticipantDetailBottomSheetBinding((LinearLayout) root);
    }
}
