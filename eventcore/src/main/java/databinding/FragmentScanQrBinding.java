/*
 * Binds an inflated QR-scanning layout with a FrameLayout root. The scanner view, progress bar and
 * close image are looked up once in the constructor, so the hosting code reads them from fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import scanner.QrScannerView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

/** View binding of R.layout.fragment_scan_qr. */
public final class FragmentScanQrBinding implements ViewBinding {
    private final FrameLayout root;
    public final QrScannerView scanner;
    public final ProgressBar progress;
    public final ImageView closeButton;

    private FragmentScanQrBinding(FrameLayout root) {
        this.root = root;
        this.scanner = root.findViewById(R.id.scanner);
        this.progress = root.findViewById(R.id.progress);
        this.closeButton = root.findViewById(R.id.close_button);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Casting to FrameLayout fails with ClassCastException for any other root type.
     */
    public static FragmentScanQrBinding bind(View view) {
        return new FragmentScanQrBinding((FrameLayout) view);
    }
}
