/*
 * Logs each throwable that an RxJava stream delivers to it through Timber at error level.
 */
package com.dornevik.eventapp.livetracking.liveranking

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object LiveRankingFragmentSetupTablayoutClosure6 : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
