/*
 * Dialog button handler that only cancels the dialog, leaving WorkoutViewModel untouched.
 */
package com.dornevik.eventapp.workout

import android.content.DialogInterface

internal object WorkoutViewModelAskToStartWithBadGPSSignalClosure2 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
