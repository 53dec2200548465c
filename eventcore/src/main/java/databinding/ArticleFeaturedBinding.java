/*
 * Binds the featured-article layout, a LinearLayout holding a title, content text and an
 * EventButton. The constructor looks each child up by id once. inflate creates the view against
 * parent without attaching it, adds it only on request, then hands it to bind.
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

/** View binding of R.layout.article_featured. */
public final class ArticleFeaturedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView content;
    public final EventButton button;

    private ArticleFeaturedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when no child has the id, so a layout without one of these ids
        // leaves that field null.
        this.title = rootView.findViewById(R.id.title);
        this.content = rootView.findViewById(R.id.content);
        this.button = rootView.findViewById(R.id.button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ArticleFeaturedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater give the root the parent's layout
        // params. The caller still decides whether the view is added.
        View root = inflater.inflate(R.layout.article_featured, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ArticleFeaturedBinding bind(View root) {
        return new ArticleFeaturedBinding((LinearLayout) root);
    }
}
