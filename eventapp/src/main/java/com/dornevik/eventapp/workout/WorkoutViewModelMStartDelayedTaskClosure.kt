/*
 * Runnable that stops the foreground service first and only then calls
 * WorkoutViewModel.tryStartWorkout.
 */
package com.dornevik.eventapp.workout

internal object WorkoutViewModelMStartDelayedTaskClosure : Runnable {
    override fun run() {
        WorkoutViewModel.stopForegroundService()
        WorkoutViewModel.tryStartWorkout()
    }
}
