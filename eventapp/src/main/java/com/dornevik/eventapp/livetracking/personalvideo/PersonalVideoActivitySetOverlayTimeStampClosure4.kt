/*
 * Error handler that sets the shared flag to false, so any filter reading that flag stops passing
 * ticks, then logs the throwable.
 */
package com.dornevik.eventapp.livetracking.personalvideo

import io.reactivex.functions.Consumer

import java.util.concurrent.atomic.AtomicReference

import timber.log.Timber

internal class PersonalVideoActivitySetOverlayTimeStampClosure4(private val shouldRun: AtomicReference<Boolean?>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        shouldRun.set(false)
        Timber.e(t)
    }
}
