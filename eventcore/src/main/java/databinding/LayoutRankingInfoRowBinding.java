/*
 * Wraps a ranking info row whose root is a FrameLayout and keeps its one icon view, found once at
 * bind time.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.layout_ranking_info_row. */
public final class LayoutRankingInfoRowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView icon;

    private LayoutRankingInfoRowBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // The icon is searched under the row; if the id is absent, the field stays null.
        this.icon = rootView.findViewById(R.id.icon);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutRankingInfoRowBinding bind(View root) {
        return new LayoutRankingInfoRowBinding((FrameLayout) root);
    }
}
