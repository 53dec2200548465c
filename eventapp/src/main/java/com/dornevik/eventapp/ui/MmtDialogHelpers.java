/*
 * Shows one of two confirmation dialogs about a stored backup, chosen by whether the settings
 * report a plus account. With a plus account, the user may open the given backup activity.
 * Otherwise the first stored backup id is offered for online saving, with a follow-up message
 * reporting success or failure, or for discarding. Both dialogs are built with AlertDialog.Builder
 * and passed to the inherited tryShowAlert.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.TijdOpslaanModel;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.util.DialogHelpers;

public class MmtDialogHelpers extends DialogHelpers {

    /**
     * Shows a dialog for either opening the backup activity or saving the backup online
     * @param app           The current app
     * @param context       Context of the dialog
     * @param backupActivity Activity to open when the user has a plus account
     */
    public static void showBackupOpslaanMelding(final EventApp app, final Context context, final Class<?> backupActivity) {
        // The setting is read at call time, so the branch follows the current account state.
        if (BaseAppSettings.get().getHasPlusAccountSetting()) {
            // User has a plus account: offer to open the backup activity

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            // Cancelable, so the back button closes the dialog without taking any action.
            dialogBuilder.setTitle(app.getString(R.string.shared_save_backup_dialog_title)).setMessage(app.getString(R.string.shared_ask_for_backup_save_dialog_message))
                    .setCancelable(true)
                    .setPositiveButton(app.getString(R.string.shared_ask_for_backup_save_dialog_positive_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Open up activity to save the backup
                            Intent intent = new Intent().setClass(context, backupActivity);
                            // Starts the activity class passed in as backupActivity, with no
                            // extras.
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton(app.getString(R.string.shared_ask_for_backup_save_dialog_negative_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The neutral button only closes the dialog; nothing is opened or
                            // saved.
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = dialogBuilder.create();
            tryShowAlert(dialog);
        } else {
            // No plus account: offer to save the first backup online or discard it
            final String backupId = (String) app.getBackupManager().getBackupIds().get(0);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(app.getString(R.string.shared_save_backup_dialog_title)).setMessage(app.getString(R.string.shared_save_backup_dialog_message))
                    .setCancelable(true)
                    .setPositiveButton(app.getString(R.string.shared_save_backup_dialog_positive_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Logged before dismissing and before the save request, so it counts
                            // taps, not successful saves.
                            AnalyticsWrapper.INSTANCE.sendEvent("shared_backup_save");

                            dialog.dismiss();
                            // The result arrives through ApiCallback. Either outcome shows a
                            // separate message box on the same context, which must still be usable
                            // at that time.
                            app.getBackupManager().trySaveBackupOnline(backupId, new ApiCallback<TijdOpslaanModel>() {
                                @Override
                                public void onSuccess(TijdOpslaanModel response) {
                                    DialogHelpers.showMessagebox(context,
                                            app.getString(R.string.shared_save_backup_success_dialog_title),
                                            app.getString(R.string.shared_save_backup_success_dialog_message));
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    DialogHelpers.showMessagebox(context,
                                            app.getString(R.string.shared_save_backup_failure_dialog_title),
                                            app.getString(R.string.shared_save_backup_failure_dialog_message));
                                }
                            });
                        }
                    })
                    .setNegativeButton(app.getString(R.string.shared_save_backup_dialog_negative_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The backup is discarded only through this button; closing the dialog
                            // with back does not call this listener, so the backup is kept.
                            app.getBackupManager().discardBackup(backupId);
                            dialog.cancel();
                        }
                    });

            AlertDialog dialog = dialogBuilder.create();
            tryShowAlert(dialog);
        }
    }
}
