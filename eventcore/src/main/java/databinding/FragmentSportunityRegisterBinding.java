/*
 * Binds the registration layout under a CoordinatorLayout root. An icon, title and legal texts,
 * eight input fields, three checkboxes and a progress indicator are resolved in one constructor
 * pass. Callers read and write the form through these final fields rather than searching the tree
 * again.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import nu.veldezo.shared.components.VeldezoInput;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_veldezo_register. */
public final class FragmentSportunityRegisterBinding implements ViewBinding {
    /**
     * The root is public as well as returned by getRoot, so both give the same CoordinatorLayout.
     */
    public final CoordinatorLayout root;
    public final ImageView iconImage;
    public final TextView titleText;
    public final VeldezoInput firstNameInput;
    public final VeldezoInput lastNameInput;
    public final VeldezoInput emailInput;
    public final VeldezoInput phoneInput;
    public final VeldezoInput dateOfBirthInput;
    public final VeldezoInput genderInput;
    public final VeldezoInput cityInput;
    /**
     * nationalityAnchor is typed like the other inputs, so the view at nationality_anchor must be
     * of that input class for the cast to succeed.
     */
    public final VeldezoInput nationalityAnchor;
    /**
     * The three checkboxes are plain CheckBox views, so any CheckBox subclass in the layout is
     * accepted.
     */
    public final CheckBox marketingCheckbox;
    public final CheckBox newsletterCheckbox;
    public final CheckBox termsCheckbox;
    public final TextView legalText;
    public final ProgressBar progressIndicator;

    private FragmentSportunityRegisterBinding(CoordinatorLayout root) {
        this.root = root;
        this.iconImage = root.findViewById(R.id.icon_image);
        this.titleText = root.findViewById(R.id.title_text);
        this.firstNameInput = root.findViewById(R.id.first_name_input);
        this.lastNameInput = root.findViewById(R.id.last_name_input);
        this.emailInput = root.findViewById(R.id.email_input);
        this.phoneInput = root.findViewById(R.id.phone_input);
        this.dateOfBirthInput = root.findViewById(R.id.date_of_birth_input);
        this.genderInput = root.findViewById(R.id.gender_input);
        this.cityInput = root.findViewById(R.id.city_input);
        this.nationalityAnchor = root.findViewById(R.id.nationality_anchor);
        this.marketingCheckbox = root.findViewById(R.id.marketing_checkbox);
        this.newsletterCheckbox = root.findViewById(R.id.newsletter_checkbox);
        this.termsCheckbox = root.findViewById(R.id.terms_checkbox);
        this.legalText = root.findViewById(R.id.legal_text);
        this.progressIndicator = root.findViewById(R.id.progress_indicator);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Throws ClassCastException when view is not a CoordinatorLayout; any of the fifteen ids that
     * is absent leaves its field null.
     */
    public static FragmentSportunityRegisterBinding bind(View view) {
        return new FragmentSportunityRegisterBinding((CoordinatorLayout) view);
    }
}
