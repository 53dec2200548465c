/*
 * Runs the purchase flow for a photo pack as one data-bound singleton. It wraps a
 * BillingProcessor, exposes observable flags and texts for a dialog layout, and reports outcomes
 * through two listener interfaces. init must run first: it creates the processor, whose
 * onBillingInitialized callback fills in the prices and notifies the init listener. A purchase
 * first asks the server to start it. When the billing library reports the product bought, the
 * receipt goes to the server for completion and is then consumed locally. Because this is an
 * object, every field keeps its value across dialogs until it is overwritten.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.viewmodel

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse
import com.dornevik.eventapp.livetracking.personalphoto.PhotoDetailActivity
import com.dornevik.eventapp.util.formatters.StringFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Currency

import timber.log.Timber

object InAppPurchaseViewModel : BaseObservable(), BillingProcessor.IBillingHandler {

    /**
     * Callbacks to the hosting screen. They are set through setListener before a purchase can
     * finish, because inAppListener is lateinit and is read in the completion and cancel paths.
     */
    interface InAppListener {
        fun dismissDialog()
        fun onPurchaseCompleted(productId: String, details: TransactionDetails?)
        fun onPurchaseStartFailed()
        fun onPurchaseVerificationFailed()
        fun getInAppActivity(): PhotoDetailActivity
        fun onNetworkConnectionFailed()
    }

    /**
     * Receives the product's currency code and numeric price once billing is ready; either value
     * may be null.
     */
    interface InAppInitListener {
        fun getPhotoPackPrice(currencyString: String?, priceValue: Double?)
    }

    private val registrationHolder = ObservableField<Registration>()
    private val photoResponseHolder = ObservableField<ParticipantPhotoResponse>()
    private var initListener: InAppInitListener? = null
    internal lateinit var inAppListener: InAppListener
    /**
     * Assigned only in init's branch where the billing service is available. Every method that
     * touches it needs that branch to have run; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var billingProcessor: BillingProcessor
    /**
     * Read with !! in onProductPurchased, so it must hold a value before the library reports a
     * purchase.
     */
    var verificationPayload: String? = null
    val isInitialized: ObservableBoolean = ObservableBoolean()
    val buyButtonEnabled: ObservableBoolean = ObservableBoolean()
    val showMessage: ObservableBoolean = ObservableBoolean()
    val message: ObservableField<String> = ObservableField()
    val userOwnedSubscriptionID: ObservableField<String> = ObservableField()
    val userOwnedSubscriptionValidUntill: ObservableField<String> = ObservableField()
    val photoPrice: ObservableField<String> = ObservableField()
    val oldPhotoPrice: ObservableField<String> = ObservableField()
    val showLoadingIndicator: ObservableBoolean = ObservableBoolean(false)
    val loadingIndicatorMessage: ObservableField<String> = ObservableField()

    @Bindable
    fun getRegistration(): Registration? {
        return registrationHolder.get()
    }

    fun setRegistration(registration: Registration) {
        registrationHolder.set(registration)
    }

    /**
     * Declared as depending on "registration", so a change to that property also refreshes the
     * title, which fills the athlete placeholder with the registration's displayName.
     */
    @Bindable("registration")
    fun getTitle() : String {
        return StringFormatter.fromResource(EventApp.getApp().applicationContext, R.string.photo_video_dialog_title)
                .with("athlete", registrationHolder.get()?.displayName)
                .format()
    }

    @Bindable
    fun getPhotoResponse(): ParticipantPhotoResponse? {
        return photoResponseHolder.get()
    }

    fun setPhotoResponse(photoResponse: ParticipantPhotoResponse?) {
        photoResponseHolder.set(photoResponse)
    }

    @Bindable("photoResponse")
    fun getPhotoAmount(): String {
        // With no response or no photo list, the elvis fallback gives "0 high-res photos"; with 12
        // photos it gives "12 high-res photos".
        return String.format("%s high-res photos", photoResponseHolder.get()?.photos?.size ?: "0")
    }

    fun init(context: Context) {
        // When the service is missing, the buy button is disabled, the message is shown and no
        // processor is created.
        if (!BillingProcessor.isIabServiceAvailable(context)) {
            buyButtonEnabled.set(false)
            message.set("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16")
            showMessage.set(true)
        } else {
            showMessage.set(false)
            // Passing this object as handler routes the library's initialized, purchased, history
            // and error callbacks back into the overrides below.
            billingProcessor = BillingProcessor.newBillingProcessor(context, context.getString(R.string.inapp_key), this).apply {
                initialize()
            }
        }
    }

    fun setListener(listener: InAppListener) {
        inAppListener = listener
    }

    fun setInitListener(listener: InAppInitListener) {
        this.initListener = listener
    }

    override fun onBillingInitialized() {
        isInitialized.set(true);
        buyButtonEnabled.set(true)
        // The listing details are looked up by the photo product id; both arguments are null if
        // the details are not available.
        initListener?.getPhotoPackPrice(
                billingProcessor.getPurchaseListingDetails(EventApp.getApp().getString(R.string.inapp_photo_product_id))?.currency,
                billingProcessor.getPurchaseListingDetails(EventApp.getApp().getString(R.string.inapp_photo_product_id))?.priceValue)

        trySetPrices()

        // Runs after the prices are set, so price texts do not wait on loading owned purchases.
        billingProcessor.loadOwnedPurchasesFromGoogle()
    }

    private fun trySetPrices() {
        photoPrice.set(billingProcessor.getPurchaseListingDetails(EventApp.getApp().getString(R.string.inapp_photo_product_id))?.priceText ?: "")

        val priceValue = billingProcessor.getPurchaseListingDetails(EventApp.getApp().getString(R.string.inapp_photo_product_id))?.priceValue
        // Worked example: 4.99 floors to 4.0, so the old price reads the symbol plus 8.99. 0.99
        // floors to 0.0, which is lifted to 1.0, giving 1.99.
        var roundedPrice = priceValue?.let { Math.floor(it) }
        if (roundedPrice == 0.0) {
            roundedPrice = 1.0
        }

        val currency: String? = billingProcessor.getPurchaseListingDetails(EventApp.getApp().getString(R.string.inapp_photo_product_id))?.currency

        // Currency.getInstance expects an ISO 4217 code, so the old price is built only when a
        // code was returned.
        if (!currency.isNullOrEmpty()) {

            var currencyString = Currency.getInstance(currency)
            // The old price shown is the actual price plus its rounded-down value
            oldPhotoPrice.set(String.format("%s%s", currencyString.symbol, priceValue?.plus(roundedPrice!!)))

            photoPrice.set(billingProcessor.getPurchaseListingDetails(EventApp.getApp().getString(R.string.inapp_photo_product_id))?.priceText ?: "")
        }
    }

    override fun onPurchaseHistoryRestored() {
        photoPrice.set(billingProcessor.getPurchaseListingDetails(EventApp.getApp().getString(R.string.inapp_photo_product_id))?.priceText ?: "")
    }

    fun purchase(v: View, id: String) {
        AnalyticsWrapper.sendEvent("purchase_photo_dialog_buy_button")

        loadingIndicatorMessage.set("Preparing purchase..")
        showLoadingIndicator.set(true)

        // The button is disabled only when the requested id is the photo product.
        if(id == v.context.getString(R.string.inapp_photo_product_id)) {
            buyButtonEnabled.set(false);
            showLoadingIndicator.set(false)
        }

        showMessage.set(false)
        Timber.d("Pressed button to purchase %s", id)

        // Whichever branch ran above, the indicator is shown again here and stays visible while
        // the start request runs.
        showLoadingIndicator.set(true)

        // The request runs on a new thread. Its result or error is delivered on the main thread to
        // the two handler objects.
        EventApiClient.getInAppService().StartInAppPurchase(id).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(InAppPurchaseViewModelPurchaseClosure(id), InAppPurchaseViewModelPurchaseClosure2)
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // The button is re-enabled straight away while the loading indicator switches to the
        // verification message.
        buyButtonEnabled.set(true)
        showLoadingIndicator.set(true)

        loadingIndicatorMessage.set("Verifying purchase..")

        // For example, event id 42 and externalId "A7" give "42_A7_1".
        val externalOrderID = StringFormatter.from("{eventId}_{externalId}_1")
                .with("eventId", EventApp.getApp().getEventId())
                .with("externalId", getRegistration()?.externalId!!)
                .format()

        // Every !! argument here (the payload, the receipt data and its signature) plus the
        // registration's externalId above must be non-null. A null throws before any request is
        // sent.
        EventApiClient.getInAppService().CompleteInAppPurchase(
                verificationPayload!!,
                productId,
                details?.purchaseInfo?.responseData!!,
                details?.purchaseInfo?.signature!!,
                externalOrderID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            // Only a response with IsOk leads to consumption. Consuming a Play
                            // purchase lets the same product be bought again.
                            if (it.IsOk) {
                                // consumePurchase returns whether consumption succeeded. That
                                // result, not the server answer alone, decides between completion
                                // and verification failure.
                                if (billingProcessor.consumePurchase(productId)) {
                                    AnalyticsWrapper.sendEvent(EventApp.getApp().applicationContext.getString(R.string.analytics_user_purchase_complete))
                                    inAppListener.onPurchaseCompleted(productId, details)
                                    showLoadingIndicator.set(false)
                                    // The listener is notified twice: first with the transaction
                                    // details while the indicator is still shown, then with null
                                    // after it is hidden.
                                    inAppListener.onPurchaseCompleted(productId, null)
                                } else {
                                    showLoadingIndicator.set(false)
                                    inAppListener.onPurchaseVerificationFailed()
                                }
                            }
                        },
                        { err ->
                            AnalyticsWrapper.sendEvent(EventApp.getApp().applicationContext.getString(R.string.analytics_user_verification_failed))
                            // Any error from the completion request is reported to the listener as
                            // a network failure.
                            showLoadingIndicator.set(false)
                            inAppListener.onNetworkConnectionFailed()
                            Timber.e(err)
                        }
                )
    }

    /**
     * Each known code is logged, and some are also sent to analytics. Only codes 7 and 101 put a
     * message on screen.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        Timber.e(error)
        val appContext: Context = EventApp.getApp().applicationContext

        // Error codes as reported by the billing library
        when (errorCode) {
            1 -> {
                AnalyticsWrapper.sendEvent(appContext.getString(R.string.analytics_user_cancelled_purchase))
                Timber.e("User cancelled.")
            }
            2 -> {
                AnalyticsWrapper.sendEvent(appContext.getString(R.string.analytics_app_store_unavailable))
                Timber.e("Service unavailable.")
            }
            3 -> {
                AnalyticsWrapper.sendEvent(appContext.getString(R.string.analytics_billing_unavailable))
                Timber.e("Billing unavailable")
            }
            4 -> {
                Timber.e("Item unavailable.")
            }
            5 -> Timber.d("Developer error.")
            6 -> Timber.d("Result error.")
            7 -> {
                Timber.e("User tried to purchase item that is already owned.")
                message.set("You already own this purchase.")
                showMessage.set(true)
            }
            8 -> Timber.d("Item not owned")
            100 -> Timber.e("Failed to load purchases.")
            101 -> {
                Timber.e("Failed to initialized purchase.")
                message.set("Failed to initialize purchase. Please check your Play store version and try again.")
                showMessage.set(true)
            }
            102 -> {
                AnalyticsWrapper.sendEvent(appContext.getString(R.string.analytics_billing_invalid_signature))
                Timber.e("Invalid signature.")
            }
            103 -> Timber.e("Lost context.")
            104 -> Timber.e("Invalid merchant ID.")
            110 -> Timber.e("Other error.")
            111 -> Timber.e("Consume failed.")
            112 -> Timber.e("SKUDetails failed.")
            113 -> Timber.e("Play Store failed?")
        }

        // Runs for every error code, listed or not, so a failed attempt leaves the spinner hidden
        // and the button enabled.
        showLoadingIndicator.set(false)
        buyButtonEnabled.set(true)
    }

    /**
     * Returns the processor's answer on whether it handled this activity result. The hosting
     * activity forwards its results here so the library can finish a purchase flow.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data)
    }

    fun cancel() {
        // Cancelling only asks the listener to dismiss; no billing state is reset.
        inAppListener.dismissDialog()
    }

    fun destroy() {
        // Releases the processor created in init. Running init again assigns a new one.
        billingProcessor.release()
    }
}
