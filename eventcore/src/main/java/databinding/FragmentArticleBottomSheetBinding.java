/*
 * Binds the article bottom sheet's LinearLayout root and its progress bar. inflate builds the view
 * against parent without attaching it, adds it only when asked, and passes it to bind, which casts
 * the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_article_bottom_sheet. */
public final class FragmentArticleBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final ProgressBar progress;

    private FragmentArticleBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // container is the root itself, so container and getRoot() are the same view.
        this.container = rootView;
        this.progress = rootView.findViewById(R.id.progress);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentArticleBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_article_bottom_sheet, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentArticleBottomSheetBinding bind(View root) {
        return new FragmentArticleBottomSheetBinding((LinearLayout) root);
    }
}
