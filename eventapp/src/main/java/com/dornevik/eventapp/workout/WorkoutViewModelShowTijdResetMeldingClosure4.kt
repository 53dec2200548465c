/*
 * Dialog button handler that only cancels the dialog, leaving the workout state untouched.
 */
package com.dornevik.eventapp.workout

import android.content.DialogInterface

internal object WorkoutViewModelShowTijdResetMeldingClosure4 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
