/*
 * Dialog button handler that abandons the current run by clearing backup, run and registration
 * data, removing the route, setting state to 4 and stopping the foreground service before
 * navigating away.
 */
package com.dornevik.eventapp.workout

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.dornevik.eventapp.EventApp

/**
 * Discards the backup, resets the run data and returns to the main activity.
 */
internal class WorkoutViewModelShowTijdResetMeldingClosure3(
    private val context: Context,
    private val mainActivityClass: Class<*>
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The discard runs before runData.reset(), while runData still holds this run's backupId.
        WorkoutViewModel.backupManager!!.discardBackup(EventApp.getApp().runData.backupId)
        EventApp.getApp().runData.reset()
        EventApp.getApp().runData.resetInschrijving()
        WorkoutViewModel.removeRoute()
        WorkoutViewModel.state.set(4)
        WorkoutViewModel.stopForegroundService()
        di.dismiss()

        val intent = Intent(context, mainActivityClass)
        // If mainActivityClass is already in the task, CLEAR_TOP finishes the activities above it
        // before it is shown.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }
}
