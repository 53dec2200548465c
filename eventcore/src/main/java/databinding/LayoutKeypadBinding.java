/*
 * Gives a keypad layout's grid and its two extra keys typed fields, looked up once from a
 * LinearLayout root passed to bind.
 */
package databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.pin_code_keypad as the settings' pin code screen names its keys. */
public final class LayoutKeypadBinding implements ViewBinding {
    private final LinearLayout root;
    public final GridLayout grid;
    public final View buttonScanQr;
    public final View buttonBackspace;

    /**
     * It reads the same scan_button and delete_button ids as PinCodeKeypadBinding, under the names
     * buttonScanQr and buttonBackspace.
     */
    private LayoutKeypadBinding(LinearLayout root) {
        this.root = root;
        this.grid = root.findViewById(R.id.grid);
        this.buttonScanQr = root.findViewById(R.id.scan_button);
        this.buttonBackspace = root.findViewById(R.id.delete_button);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutKeypadBinding bind(View view) {
        return new LayoutKeypadBinding((LinearLayout) view);
    }
}
