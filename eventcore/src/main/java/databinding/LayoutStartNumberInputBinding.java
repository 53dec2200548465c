/*
 * Wraps a start number input layout rooted in a LinearLayout, exposing the input container and the
 * input as plain Views found once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.layout_start_number_input. */
public final class LayoutStartNumberInputBinding implements ViewBinding {
    private final LinearLayout root;
    public final View inputContainer;
    /**
     * Typed only as View; reaching input methods needs a cast to the concrete class.
     */
    public final View startNumberInput;

    private LayoutStartNumberInputBinding(LinearLayout root) {
        this.root = root;
        this.inputContainer = root.findViewById(R.id.input_container);
        this.startNumberInput = root.findViewById(R.id.start_number_input);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutStartNumberInputBinding bind(View view) {
        return new LayoutStartNumberInputBinding((LinearLayout) view);
    }
}
