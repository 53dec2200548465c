/*
 * Backs the role selection screen through data binding. The bindable getters read the images and
 * the volunteer option from the event configuration on each call. A click stores the chosen role
 * and then notifies the listener.
 */
package com.dornevik.eventapp.config.appviewselector.viewmodel

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.config.models.AppViewSelectionMode
import com.dornevik.eventapp.config.models.EventTileViewType

class AppSelectionViewModel(private val context: Context, private val listener: AppSelectionListener) : BaseObservable() {

    interface AppSelectionListener {
        fun onViewTypeSelected(eventTileViewType: EventTileViewType)
    }

    val backgroundImage: String?
        @Bindable get() = ConfigManager.eventConfigurationModel.configuration.topPhotoUrl

    val eventLogo: String?
        @Bindable get() = ConfigManager.eventConfigurationModel.configuration.menuPhotoUrl

    /**
     * Resolved against the given context on each read, always white.
     */
    val textColor: Int
        @Bindable get() = ContextCompat.getColor(context, R.color.white)

    /**
     * The volunteer choice appears only in SpectatorParticipantVolunteer mode.
     */
    val showVolunteer: Boolean
        @Bindable get() = ConfigManager.eventConfigurationModel.configuration.featureAppViewSelectionMode == AppViewSelectionMode.SpectatorParticipantVolunteer

    /**
     * Saving comes before the callback so the listener, which in AppViewSelectionActivity restarts
     * the home screen, finds the new role already stored.
     */
    fun onItemClick(view: View, eventTileViewType: EventTileViewType) {
        AppViewTypeSettings.saveEventTileViewType(context, eventTileViewType)
        listener.onViewTypeSelected(eventTileViewType)
    }
}
