/*
 * Holds the parts of a text input component: a title row, the edit text, clear and leading icons,
 * an info button, an error text and a validation overlay. Unlike the other bindings, it searches
 * nothing. Whoever builds it passes every view to the public constructor, and getRoot returns the
 * first one.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.veldezo_input (the inside of a VeldezoInput). */
public final class SportunityInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView clearIconImageView;
    public final EditText editText;
    public final TextView errorTextView;
    public final ImageView iconImageView;
    public final ImageView infoButton;
    public final LinearLayout titleContainer;
    public final TextView titleTextView;
    public final ImageView validationBackground;
    public final FrameLayout validationContainer;

    /**
     * Arguments are stored as given, with no null check or lookup, so swapping two views of the
     * same type goes unnoticed.
     */
    public SportunityInputBinding(LinearLayout rootView, ImageView clearIconImageView, EditText editText, TextView errorTextView,
            ImageView iconImageView, ImageView infoButton, LinearLayout titleContainer, TextView titleTextView,
            ImageView validationBackground, FrameLayout validationContainer) {
        this.rootView = rootView;
        this.clearIconImageView = clearIconImageView;
        this.editText = editText;
        this.errorTextView = errorTextView;
        this.iconImageView = iconImageView;
        this.infoButton = infoButton;
        this.titleContainer = titleContainer;
        this.titleTextView = titleTextView;
        this.validationBackground = validationBackground;
        this.validationContainer = validationContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
