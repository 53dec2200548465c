/*
 * Permission callback: a grant calls WorkoutViewModel.startWorkout, and a denial is reported to
 * workoutListener only if one is set.
 */
package com.dornevik.eventapp.workout

import com.dornevik.eventapp.util.PermissionsManager

class WorkoutViewModelTryStartWorkoutClosure internal constructor() : PermissionsManager.PermissionListener {

    override fun PermissionResult(granted: Boolean) {
        if (granted) {
            WorkoutViewModel.startWorkout()
        } else {
            WorkoutViewModel.workoutListener?.onGPSPermissionsDenied()
        }
    }

}
