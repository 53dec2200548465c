/*
 * Function-typed handler that logs each CameraException through Timber and does nothing more.
 */
package com.dornevik.eventapp.selfies.fragments

import io.fotoapparat.exception.camera.CameraException
import timber.log.Timber

internal object SelfieCameraFragmentSetupFotoApparatClosure : Function1<CameraException, Unit> {

    override fun invoke(it: CameraException) {
        Timber.e(it)
    }
}
