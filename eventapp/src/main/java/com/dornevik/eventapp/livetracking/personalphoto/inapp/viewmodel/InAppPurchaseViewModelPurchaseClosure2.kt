/*
 * Reacts to a failed stream in the purchase flow by hiding the shared loading indicator and
 * logging the throwable.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.viewmodel

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object InAppPurchaseViewModelPurchaseClosure2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        InAppPurchaseViewModel.showLoadingIndicator.set(false)
        Timber.e(t)
    }
}
