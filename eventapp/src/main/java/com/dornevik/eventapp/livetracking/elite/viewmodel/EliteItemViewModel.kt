/*
 * Wraps one Registration for a list row. Each derived getter depends on registration, so a change
 * notice for that property also refreshes the name, bib label and picture.
 */
package com.dornevik.eventapp.livetracking.elite.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.dornevik.eventapp.api.models.Registration

class EliteItemViewModel(
        @field:Bindable val registration: Registration? = null) : BaseObservable() {

    val displayName: String?
        @Bindable("registration") get() = registration?.displayName

    val bibTag: String
        @Bindable("registration") get() = "Bib ${registration?.bibtag}"

    val profilePic: String?
        @Bindable("registration") get() = registration?.profilePic
}
