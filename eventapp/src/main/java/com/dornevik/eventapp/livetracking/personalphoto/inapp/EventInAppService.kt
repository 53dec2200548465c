/*
 * Retrofit API whose two POST calls send each argument as a URL query parameter and emit the
 * server reply as an RxJava Observable<OrderModel>.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp

import com.dornevik.eventapp.api.models.OrderModel
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

interface EventInAppService {
    @POST("/android/CompleteInAppPurchase")
    fun CompleteInAppPurchase(
        @Query("verificationPayload") developerPayload: String,
        @Query("productKey") productSKU: String,
        @Query("data") jsonDataFromMarket: String,
        @Query("signature") signature: String,
        @Query("customData") customData: String
    ): Observable<OrderModel>

    @POST("/android/StartInAppPurchase")
    fun StartInAppPurchase(
        @Query("productKey") productSKU: String
    ): Observable<OrderModel>
}
