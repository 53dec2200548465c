/*
 * Logs any Throwable it receives as an error through Timber.
 */
package com.dornevik.eventapp.series

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object SeriesAppActivitySetTilesClosure3 : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
