/*
 * Binds the ranking filter screen's views under a LinearLayout root: the close, apply and reset
 * buttons, a progress bar and a recycler view. Each is looked up once, when bind runs.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_ranking_filter. */
public final class FragmentRankingFilterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton closeButton;
    public final ProgressBar progressBar;
    public final Button applyButton;
    public final Button resetButton;
    public final RecyclerView recyclerView;

    /**
     * Each field is a single findViewById call, so a view missing from the layout leaves its field
     * null.
     */
    private FragmentRankingFilterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.applyButton = rootView.findViewById(R.id.apply_button);
        this.resetButton = rootView.findViewById(R.id.reset_button);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRankingFilterBinding bind(View root) {
        // There is no inflate method here; callers must pass a view that is already inflated, and
        // it must be a LinearLayout.
        return new FragmentRankingFilterBinding((LinearLayout) root);
    }
}
