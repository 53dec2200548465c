/*
 * Handles the server's reply to an order request. On success it saves the order's verification
 * payload and starts billing for the product id. On failure it re-enables buying and reports back.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.viewmodel

import android.app.Activity

import com.dornevik.eventapp.api.models.OrderModel

import io.reactivex.functions.Consumer

internal class InAppPurchaseViewModelPurchaseClosure(private val id: String) : Consumer<OrderModel> {

    override fun accept(it: OrderModel) {
        InAppPurchaseViewModel.showLoadingIndicator.set(false)
        if (it.IsOk) {
            // Kept in the shared view-model state before billing is launched.
            InAppPurchaseViewModel.verificationPayload = it.VerificationPayload
            InAppPurchaseViewModel.billingProcessor.purchase(
                    InAppPurchaseViewModel.inAppListener.getInAppActivity() as Activity,
                    id
            )
        } else {
            // Re-enabled so the buy button can be pressed again after a rejected order.
            InAppPurchaseViewModel.buyButtonEnabled.set(true)
            InAppPurchaseViewModel.inAppListener.onPurchaseStartFailed()
        }
    }
}
