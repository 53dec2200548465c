/*
 * Wraps a profile card whose root is a CardView and exposes the card with its name and details
 * text views.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.layout_profile_card. */
public final class LayoutProfileCardBinding implements ViewBinding {
    private final CardView root;
    public final View cardView;
    public final TextView nameText;
    public final TextView detailsText;

    private LayoutProfileCardBinding(CardView root) {
        this.root = root;
        // cardView is the root itself, typed as a plain View, so it and getRoot point at one
        // object.
        this.cardView = root;
        this.nameText = root.findViewById(R.id.name_text);
        this.detailsText = root.findViewById(R.id.details_text);
    }

    @Override
    public CardView getRoot() {
        return root;
    }

    /**
     * Casting throws if view is not a CardView.
     */
    public static LayoutProfileCardBinding bind(View view) {
        return new LayoutProfileCardBinding((CardView) view);
    }
}
