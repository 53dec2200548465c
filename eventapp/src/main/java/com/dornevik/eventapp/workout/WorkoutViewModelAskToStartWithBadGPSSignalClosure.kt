/*
 * Dialog button handler that sets WorkoutViewModel._overwriteGpsSearch before calling
 * tryStartWorkout, so that call already sees the flag set.
 */
package com.dornevik.eventapp.workout

import android.content.DialogInterface

internal object WorkoutViewModelAskToStartWithBadGPSSignalClosure : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        WorkoutViewModel._overwriteGpsSearch = true
        WorkoutViewModel.tryStartWorkout()
        di.dismiss()
    }
}
