/*
 * Dialog button handler that runs WorkoutViewModel.performHardResetWithoutWarning and then
 * dismisses the dialog.
 */
package com.dornevik.eventapp.workout

import android.content.DialogInterface

internal object WorkoutViewModelShowTijdResetMeldingClosure : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        WorkoutViewModel.performHardResetWithoutWarning()
        di.dismiss()
    }
}
