/*
 * Shows a modal in-app purchase dialog for a photo, backed by a data-bound layout and a single
 * shared InAppPurchaseViewModel instance that this dialog also listens to. onCreate loads the
 * registration, photo response and listener into the view model before calling init, then sizes
 * the window and styles the old price. The view model reports results through the listener
 * methods. Completion notifies the hosting PhotoDetailActivity and closes the dialog.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.view

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.anjlab.android.iab.v3.TransactionDetails
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.databinding.PhotoInappPurchaseDialogBinding
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse
import com.dornevik.eventapp.livetracking.personalphoto.PhotoDetailActivity
import com.dornevik.eventapp.livetracking.personalphoto.inapp.viewmodel.InAppPurchaseViewModel

/**
 * Dialog in which the InApp item prices are shown, which a user must pick from, in order to buy a photo or package of photos.
 */
class InAppPurchaseDialog(
        val activity: PhotoDetailActivity,
        private val registration: Registration,
        private val photoResponse: ParticipantPhotoResponse?
) : AlertDialog(activity), InAppPurchaseViewModel.InAppListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsWrapper.reportStartScreen(activity, "PhotoVideo - purchase photo dialog")

        // Width is 90% of the screen in pixels, truncated; a 1080 px wide screen gives 972.
        val width = (activity.resources.displayMetrics.widthPixels * .90).toInt()

        val layoutInflater = LayoutInflater.from(activity)
        val binding: PhotoInappPurchaseDialogBinding = DataBindingUtil.inflate(layoutInflater, R.layout.photo_inapp_purchase_dialog, null, false)!!
        binding.viewModel = InAppPurchaseViewModel
        val viewModel = binding.viewModel!!
        // The view model is one shared instance, so these setters replace whatever an earlier
        // dialog stored. They run before init so it starts with this dialog's registration, photo
        // and listener.
        viewModel.setRegistration(registration)
        viewModel.setPhotoResponse(photoResponse)
        viewModel.setListener(this)
        viewModel.init(activity)
        setContentView(binding.root)

        // set dialog width to 90% of screen width
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        // The flag is OR-ed in to keep the view's existing paint flags; the !! throws if the
        // inflated layout has no such view.
        val dialogOldPriceText = findViewById<TextView>(R.id.photoDialogOldPriceText)!!
        dialogOldPriceText.paintFlags = dialogOldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun getInAppActivity(): PhotoDetailActivity {
        return activity
    }

    override fun onPurchaseVerificationFailed() {
        // Opens a separate alert on the activity; this purchase dialog stays open behind it.
        val failedDialogBuilder = AlertDialog.Builder(activity)
        val purchaseFailedDialog = failedDialogBuilder.create()
        purchaseFailedDialog.setTitle("Verification failed")
        purchaseFailedDialog.setMessage("Could not verify your purchase. Please contact support.")
        purchaseFailedDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ -> purchaseFailedDialog.dismiss() }
        purchaseFailedDialog.show()
    }

    override fun onPurchaseStartFailed() {}

    override fun onPurchaseCompleted(productId: String, details: TransactionDetails?) {
        Toast.makeText(activity, "Purchase completed!", Toast.LENGTH_LONG).show()
        // The activity is told before dismiss, while the dialog is still attached.
        activity.purchaseCompleted()
        dismiss()
    }

    override fun onNetworkConnectionFailed() {
        Toast.makeText(activity, "Could not reach the Play Store. Check your network connection and try again.", Toast.LENGTH_SHORT).show()
    }

    override fun dismissDialog() {
        // The cancel path logs an analytics event before closing.
        AnalyticsWrapper.sendEvent("purchase_photo_dialog_cancel_button")
        dismiss()
    }
}
