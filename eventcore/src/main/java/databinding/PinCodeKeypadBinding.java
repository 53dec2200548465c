/*
 * Wraps the pin code keypad, a LinearLayout holding a grid of keys plus scan and delete keys, each
 * found once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.pin_code_keypad. */
public final class PinCodeKeypadBinding implements ViewBinding {
    private final LinearLayout root;
    public final GridLayout grid;
    public final View scanButton;
    public final View deleteButton;

    private PinCodeKeypadBinding(LinearLayout root) {
        this.root = root;
        this.grid = root.findViewById(R.id.grid);
        this.scanButton = root.findViewById(R.id.scan_button);
        this.deleteButton = root.findViewById(R.id.delete_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A view of any other type fails the cast with ClassCastException; the grid's own keys are not
     * bound, only the container.
     */
    public static PinCodeKeypadBinding bind(View view) {
        return new PinCodeKeypadBinding((LinearLayout) view);
    }
}
