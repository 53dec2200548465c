/*
 * Gives typed access to the ranking info bottom sheet. bind casts the root to LinearLayout, and
 * the constructor keeps it as both rootView and container. Two ranking rows are wrapped in
 * separate LayoutRankingInfoRowBinding objects, and two badges, three icons and a button are found
 * by id. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_ranking_info_bottom_sheet. */
public final class FragmentRankingInfoBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final LayoutRankingInfoRowBinding firstRow;
    public final LayoutRankingInfoRowBinding secondRow;
    public final FrameLayout firstBadge;
    public final ImageView firstIcon;
    public final FrameLayout secondBadge;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final Button button;

    private FragmentRankingInfoBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // container is the root itself and not a child, so it and getRoot return the same view.
        this.container = rootView;
        // Each row view is found by its own id and bound separately, so firstRow and secondRow
        // hold independent child references despite sharing a type.
        this.firstRow = LayoutRankingInfoRowBinding.bind(rootView.findViewById(R.id.first_row));
        this.secondRow = LayoutRankingInfoRowBinding.bind(rootView.findViewById(R.id.second_row));
        this.firstBadge = rootView.findViewById(R.id.first_badge);
        this.firstIcon = rootView.findViewById(R.id.first_icon);
        this.secondBadge = rootView.findViewById(R.id.second_badge);
        this.secondIcon = rootView.findViewById(R.id.second_icon);
        this.thirdIcon = rootView.findViewById(R.id.third_icon);
        this.button = rootView.findViewById(R.id.button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRankingInfoBottomSheetBinding bind(View root) {
        return new FragmentRankingInfoBottomSheetBinding((LinearLayout) root);
    }
}
