/*
 * Rx error handler that only logs the received Throwable through Timber at error level.
 */
package com.dornevik.eventapp.livetracking.participant.view

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ProfilePhotoErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
