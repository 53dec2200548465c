/*
 * Holds the date-of-birth edit screen's back button, date field, progress indicator and save
 * button. Each is looked up once by id under a LinearLayout root. The constructor is private, so
 * bind is the way in.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.shared.components.VeldezoInput;

/** View binding of R.layout.fragment_settings_edit_profile_date_of_birth. */
public final class DateOfBirthBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView backButton;
    public final VeldezoInput dateField;
    public final ProgressBar progressIndicator;
    public final Button saveButton;

    private DateOfBirthBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null when an id is absent from the layout, so a field can end up
        // null instead of failing here.
        this.backButton = root.findViewById(R.id.back_button);
        this.dateField = root.findViewById(R.id.date_field);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
        this.saveButton = root.findViewById(R.id.save_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DateOfBirthBinding bind(View view) {
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new DateOfBirthBinding((LinearLayout) view);
    }
}
