/*
 * Builds simple AlertDialogs (a message, an error, a yes/no confirm) and sends each one through
 * tryShowAlert. tryShowAlert unwraps the dialog's context to its Activity and skips showing when
 * that Activity is finishing. showFoutMelding only supplies a default title and delegates to
 * showMessagebox.
 */
package com.dornevik.eventapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dornevik.eventapp.R;

import timber.log.Timber;

public class DialogHelpers {

    /** Shows a plain message with an OK button */
    public static void showMessagebox(Context context, String title, String message) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        // OK only dismisses. Because the dialog is cancelable, back or a tap outside also closes
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        if (title != null) {
            builder.setTitle(title);
        }
        tryShowAlert(builder.create());
    }

    /** Shows an error message ("foutmelding") with an OK button; the title defaults to "Error" */
    public static void showFoutMelding(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        showMessagebox(context, title != null ? title : context.getString(R.string.error), message);
    }

    /** Asks the user to confirm; onConfirm runs on "yes" */
    public static void showConfirmMessagebox(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        // No null check here: the context is used directly by the builder and getString.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.yes), onConfirm)
                .setNegativeButton(context.getString(R.string.no), (dialog, which) -> dialog.dismiss());
        tryShowAlert(builder.create());
    }

    /** Shows the dialog unless its activity is already finishing (showing then would crash) */
    public static void tryShowAlert(AlertDialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers, for example a themed wrapper, until it reaches an
        // Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no Activity is found, the dialog is still shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // show can still throw, for example a WindowManager BadTokenException once the window is
        // gone. The error is logged and swallowed instead of crashing.
        try {
            dialog.show();
        } catch (RuntimeException e) {
            Timber.e(e, "Could not show dialog");
        }
    }
}
