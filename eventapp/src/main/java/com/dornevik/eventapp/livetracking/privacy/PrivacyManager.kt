/*
 * Shows a modal PIN dialog for a registration, either to set a new PIN or to check one against the
 * live position service, and also offers an opt-out notice and a way to unfollow hidden
 * participants. When the PinView reports input, verify mode sends "chipcode,pin" to
 * GetParticipantPositions and rejects only a WrongPin privacy response. Any other response, and
 * non-verify mode, goes to continueFromPin. That method resets the tracked participant's privacy
 * level, stores the PIN through PrivacySettings, hides the keyboard, notifies the listener and
 * closes the dialog. filterHiddenParticipants walks a position response and unfollows participants
 * marked Hidden, except the user's own claimed participant.
 */
package com.dornevik.eventapp.livetracking.privacy

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager
import com.dornevik.eventapp.livetracking.models.GetPositionResponse
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyResponse
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil
import com.dornevik.eventapp.ui.PinView
import com.dornevik.eventapp.util.KeyboardUtil
import com.dornevik.eventapp.util.formatters.StringFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

object PrivacyManager {

    /**
     * Callback for showPinDialog; pinEntered receives the PIN value after continueFromPin has
     * already saved it.
     */
    interface pinListener {
        fun pinEntered(pin: String)
        fun dialogDismissed()
    }

    /**
     * verifyPin picks between checking an existing PIN, with a message naming the registration,
     * and choosing a new one; showStopFollowButton adds a button that unfollows the registration
     * and closes the dialog without any PIN.
     */
    fun showPinDialog(activity: FragmentActivity, registration: Registration, listener: pinListener, verifyPin: Boolean = false, showStopFollowButton: Boolean = false) {
        val pinDialog = Dialog(activity)
        pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not close the dialog, so it closes only through cancel,
        // stop-following or an accepted PIN.
        pinDialog.setCancelable(false)
        pinDialog.setContentView(R.layout.live_tracking_pin_dialog)

        val pinview = pinDialog.findViewById<PinView>(R.id.pinView)
        val pinViewLoading = pinDialog.findViewById<LinearLayout>(R.id.pinViewLoading)
        val pinViewLoadingText = pinDialog.findViewById<TextView>(R.id.pinViewLoadingText)
        val progressBar = pinDialog.findViewById<ProgressBar>(R.id.pinViewLoadingProgressBar)
        val pinDialogTextView = pinDialog.findViewById<TextView>(R.id.pinDialogTextView)
        val pinDialogCancelButton = pinDialog.findViewById<MaterialButton>(R.id.pinDialogCancelButton)
        val pinDialogStopFollowingButton = pinDialog.findViewById<MaterialButton>(R.id.pinDialogStopFollowingButton)

        val message = if (verifyPin) {
            StringFormatter.fromResource(activity, R.string.privacy_pin_required)
                    .with("name", registration.displayName)
                    .format()
        } else {
            activity.getString(R.string.privacy_pin_new_pin)
        }
        pinDialogTextView.text = message

        // Fires when the PinView reports entered input; the loading overlay with the saving text
        // is shown before either the verify path or the direct save path.
        pinview.setPinViewEventListener { pinview, _ ->
            pinViewLoading.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            pinViewLoadingText.text = activity?.resources?.getString(R.string.saving)

            if (verifyPin) {
                // The pin is verified by requesting the participant's position with "chipcode,pin"
                EventApiClient.getLiveService().GetParticipantPositions(EventApp.getApp().eventId, null, *arrayOf("${registration.chipcode},${pinview.getValue()}"))
                        .enqueue(object : Callback<GetPositionResponse> {
                            override fun onResponse(call: Call<GetPositionResponse>, response: Response<GetPositionResponse>) {
                                // The response may carry several positions, and only the one whose
                                // chip code matches this registration is checked; a missing body
                                // or no match gives null, which is not WrongPin, so the PIN is
                                // accepted and saved.
                                val position = response.body()?.LiveRacePositions?.firstOrNull { it.chipCode == registration.chipcode }
                                // On a wrong PIN the overlay stays up with red error text and no
                                // spinner, the value is cleared and focus returned, so the dialog
                                // stays open for another try.
                                if (position?.privacyResponse === PrivacyResponse.WrongPin) {
                                    progressBar.visibility = View.GONE
                                    pinViewLoadingText.setTextColor(activity?.resources?.getColor(R.color.app_google_red)!!)
                                    pinViewLoadingText.text = activity.getString(R.string.privacy_incorrect_pin)
                                    pinview.clearValue()
                                    pinview.requestFocus()
                                } else {
                                    continueFromPin(activity, pinDialog, pinview, registration, listener)
                                }
                            }

                            override fun onFailure(call: Call<GetPositionResponse>, t: Throwable) {
                                // On a network failure only the overlay is hidden, and the dialog
                                // stays open with the digits still entered.
                                pinViewLoading.visibility = View.INVISIBLE
                            }
                        })
            } else {
                continueFromPin(activity, pinDialog, pinview, registration, listener)
            }
        }

        // Cancelling closes the dialog without calling the listener.
        pinDialogCancelButton.setOnClickListener {
            KeyboardUtil.hideKeyboardFromActivity(activity)
            pinDialog.dismiss()
        }

        pinDialogStopFollowingButton.visibility = if(showStopFollowButton) View.VISIBLE else View.GONE
        pinDialogStopFollowingButton.setOnClickListener {
            // Unfollows and closes without notifying the listener.
            FollowRequestUtil.unFollowParticipant(registration)
            pinDialog.dismiss()
        }

        AnalyticsWrapper.reportStartScreen(activity, "Bib claim - privacy settings pinview")
        pinDialog.show()
    }

    private fun continueFromPin(activity: FragmentActivity, pinDialog: Dialog, pinview: PinView, registration: Registration, listener: pinListener) {
        // Only a participant currently being tracked with the same chip code has its level reset
        // to Default; if none is tracked, nothing changes here.
        EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.firstOrNull { it.chipcode == registration.chipcode }?.privacyLevel = PrivacyLevel.Default
        // Saving before the listener runs means a PrivacySettings lookup made inside pinEntered
        // already sees the new PIN.
        PrivacySettings.savePinForRegistration(activity, registration, pinview.getValue())
        KeyboardUtil.hideKeyboardFromFragment(activity, pinview)
        Timber.d("Pin entered")
        listener.pinEntered(pinview.getValue())
        pinDialog.dismiss()
    }

    /**
     * Shows a fixed-text alert with an OK button; a null activity means no dialog is shown.
     */
    fun showAnonymousDialog(activity: FragmentActivity?) {
        if (activity != null) {
            val builder = AlertDialog.Builder(activity).create()
            builder.setMessage("This athlete has opted out of LiveTracking due to privacy concerns.")

            builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { dialog, _ ->
                dialog.dismiss()
            }

            builder.show()
        }
    }

    /**
     * Leaves the response unchanged and only unfollows: each Hidden entry that has a chip code and
     * a known registration is unfollowed, unless that registration's external id equals the one
     * BibClaimManager returns for the current event.
     */
    fun filterHiddenParticipants(positionResponse: GetPositionResponse) {
        positionResponse.LiveRacePositions?.filter { it.privacyResponse === PrivacyResponse.Hidden }?.forEach {
            if (it.chipCode != null) {
                val participant = EventApp.getApp().liveTrackingManager.getRegistrationByChipcode(it.chipCode)
                if (participant != null && BibClaimManager.getParticipantExternalId(EventApp.getApp().applicationContext, EventApp.getApp().eventId) != participant.externalId) {
                    FollowRequestUtil.unFollowParticipant(participant)
                }
            }
        }
    }
}
