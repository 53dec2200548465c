/*
 * Retrofit endpoints for in-app purchases: a start call, a completion call that takes the purchase
 * details as query strings, and two checks of whether a training plan or a custom one may start.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.OrderModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InAppService {

    @POST("/android/StartInAppPurchase")
    Call<OrderModel> StartInAppPurchase(@Query("productKey") String productKey);

    /**
     * InAppServiceApi fills these in order with the order id, product key, transaction identifier
     * and receipt.
     */
    @POST("/android/CompleteInAppPurchase")
    Call<OrderModel> CompleteInAppPurchase(@Query("verificationPayload") String verificationPayload,
                                           @Query("productKey") String productKey,
                                           @Query("data") String data,
                                           @Query("signature") String signature);

    @GET("/android/CanStartTrainingPlan")
    Call<GenericModel> canStartTrainingPlan();

    @GET("/android/CanStartCustomTrainingPlan")
    Call<GenericModel> CanStartCustomTrainingPlan();

}
