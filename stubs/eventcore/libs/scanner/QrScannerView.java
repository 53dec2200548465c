package scanner;

// Stands in for the camera QR-code scanner view of the event-core app's QR screen (a device: camera and decoder, which
// Robolectric lacks). It keeps the callback the screen sets and whether it is scanning; a code read (scan) is handed
// to the callback while it scans.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QrScannerView extends FrameLayout {
    /** Gets the text of each QR code read. */
    public interface Callback {
        void onScanned(String text);
    }

    private Callback callback;
    private boolean scanning;

    public QrScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startScanning() {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** The camera read a QR code holding [text]. */
    public void scan(String text) {
        if (scanning && callback != null) {
            callback.onScanned(text);
        }
    }
}
