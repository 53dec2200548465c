/*
 * Binds the FAQ article bottom sheet: a title, the contents text and a progress bar, each found by
 * id in the LinearLayout root, with container naming that same root. There is no inflate, so the
 * owner inflates the layout and passes the view to bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_faq_article_bottom_sheet. */
public final class FragmentFaqArticleBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final TextView contents;
    public final ProgressBar progressBar;
    public final TextView title;

    private FragmentFaqArticleBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.container = rootView;
        this.contents = rootView.findViewById(R.id.contents);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFaqArticleBottomSheetBinding bind(View root) {
        // Throws ClassCastException if root is not a LinearLayout.
        return new FragmentFaqArticleBottomSheetBinding((LinearLayout) root);
    }
}
