package nu.veldezo.event_core.feature.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import runnables.DismissCallback;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import fragments.CancelCallback;
import fragments.ObserverAdapter;
import fragments.ShowCallback;

public abstract class EventBaseDialogFragment extends DialogFragment {
    public EventBaseDialogFragment(int layout) {
        super(layout);
        // default DialogFragment state
        b1 = new DismissCallback(8, this);
        c1 = new CancelCallback(this);
        d1 = new ShowCallback(this);
        e1 = 0;
        f1 = 0;
        g1 = true;
        h1 = true;
        i1 = -1;
        k1 = new ObserverAdapter(0, this);
        p1 = false;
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
            window.setLayout(-1, -2);
        }
        return dialog;
    }
}
