/*
 * Removes the participant's profile photo when the bottom sheet option is tapped. It logs an
 * analytics event, clears the saved photo URI and asks the live service to delete the picture on
 * an IO thread. The view model is notified and the dialog dismissed at once, without waiting for
 * the request, and errors are only logged.
 */
package com.dornevik.eventapp.livetracking.participant.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ProfilePhotoRemoveClickListener(
    private val fragment: ParticipantDetailFragment,
    private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        AnalyticsWrapper.sendEvent("remove_photo")
        BibClaimSettings.savePhotoUri(null)
        EventApiClient.getLiveService().deleteProfilePicture(EventApp.getApp().eventId, fragment.participantViewModel.getExternalId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread once the deletion succeeds; it clears the cached picture
                // of the tracked participant with the same external id, if one is tracked, then
                // sends the same notifications again.
                val participantRegistration = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.firstOrNull { it.externalId == fragment.participantViewModel.getExternalId() }
                participantRegistration?.profilePic = null
                fragment.participantViewModel.notifyPropertyChanged(93)
                fragment.participantViewModel.notifyPropertyChanged(71)
            }, ProfilePhotoErrorConsumer)

        fragment.participantViewModel.notifyPropertyChanged(93)
        fragment.participantViewModel.notifyPropertyChanged(71)
        bottomSheetDialog.dismiss()
    }
}
