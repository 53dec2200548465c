/*
 * Wraps a ranking link layout whose root is a ConstraintLayout and exposes the root and its link
 * text.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.layout_ranking_link (included in the ranking list). */
public final class LayoutRankingLinkBinding implements ViewBinding {
    /**
     * Unlike most bindings here, the root is a public field, so it can be read directly as well as
     * through getRoot.
     */
    public final ConstraintLayout rootLayout;
    public final TextView linkText;

    private LayoutRankingLinkBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.linkText = rootLayout.findViewById(R.id.link_text);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static LayoutRankingLinkBinding bind(View root) {
        return new LayoutRankingLinkBinding((ConstraintLayout) root);
    }
}
