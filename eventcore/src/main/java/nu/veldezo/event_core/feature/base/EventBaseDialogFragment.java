/*
 * Base for the app's centered dialogs. It takes a content layout id, forces the dialog theme, and
 * makes the dialog window full width with a height that wraps its content.
 */
package nu.veldezo.event_core.feature.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

public abstract class EventBaseDialogFragment extends DialogFragment {
    public EventBaseDialogFragment(int layout) {
        super(layout);
        // default DialogFragment state
        setStyle(STYLE_NORMAL, 0);
        setCancelable(true);
        setShowsDialog(true);
    }

    @Override
    public final int getTheme() {
        return R.style.Theme_Tracx_Dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height. The null check skips
            // sizing when the dialog has no window.
            window.setLayout(-1, -2);
        }
        return dialog;
    }
}
