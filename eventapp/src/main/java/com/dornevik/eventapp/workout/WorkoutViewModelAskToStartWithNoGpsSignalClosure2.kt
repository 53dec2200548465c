/*
 * Dialog button handler that opens the system location-source settings through
 * WorkoutViewModel.mParentActivity and then cancels the dialog; the !! throws if that activity is
 * null.
 */
package com.dornevik.eventapp.workout

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

internal object WorkoutViewModelAskToStartWithNoGpsSignalClosure2 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        WorkoutViewModel.mParentActivity!!.startActivity(intent)
        di.cancel()
    }
}
