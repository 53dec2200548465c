/*
 * Static helpers that get the in-app service from RetrofitApiClient, build a call, queue it with
 * the given callback and return the call so the caller can cancel it. Retrofit runs each request
 * asynchronously and reports the result to the callback.
 */
package com.dornevik.eventapp.api.service;

import com.dornevik.eventapp.api.RetrofitApiClient;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.OrderModel;

import retrofit2.Call;

public class InAppServiceApi {

    /**
     * Private so the class is never instantiated; only its static methods are used.
     */
    private InAppServiceApi() {
    }

    public static Call StartInAppPurchase(String productKey, ApiCallback<OrderModel> runningLoginAsyncTask) {
        InAppService service = RetrofitApiClient.getInAppService();

        Call<OrderModel> call = service.StartInAppPurchase(productKey);
        // A Retrofit Call can be queued only once, so a retry needs clone() on the returned call
        // rather than enqueueing it again.
        call.enqueue(runningLoginAsyncTask);
        return call;
    }

    public static Call CompleteInAppPurchase(String orderId, String productKey, String transactionIdentifier, String receipt, ApiCallback<OrderModel> runningLoginAsyncTask) {
        InAppService service = RetrofitApiClient.getInAppService();

        // Arguments map by position: orderId is sent as verificationPayload, transactionIdentifier
        // as data and receipt as signature.
        Call<OrderModel> call = service.CompleteInAppPurchase(orderId, productKey, transactionIdentifier, receipt);
        call.enqueue(runningLoginAsyncTask);
        return call;
    }

    public static Call canStartTrainingPlan(ApiCallback<GenericModel> runningCheckActivePlanAsyncTask) {
        InAppService service = RetrofitApiClient.getInAppService();

        Call<GenericModel> call = service.canStartTrainingPlan();
        call.enqueue(runningCheckActivePlanAsyncTask);
        return call;
    }

    public static Call CanStartCustomTrainingPlan(ApiCallback<GenericModel> runningCheckActivePlanAsyncTask) {
        InAppService service = RetrofitApiClient.getInAppService();

        Call<GenericModel> call = service.CanStartCustomTrainingPlan();
        call.enqueue(runningCheckActivePlanAsyncTask);
        return call;
    }
}
