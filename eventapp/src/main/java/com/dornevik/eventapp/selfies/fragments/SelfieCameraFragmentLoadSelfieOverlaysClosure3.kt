/*
 * RxJava error consumer that only logs each received throwable through Timber.
 */
package com.dornevik.eventapp.selfies.fragments

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SelfieCameraFragmentLoadSelfieOverlaysClosure3 : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
