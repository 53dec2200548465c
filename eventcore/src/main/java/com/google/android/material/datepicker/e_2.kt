/*
 * Opens the date of birth picker when the edit-profile field gains focus. Losing focus does
 * nothing, and the id is never read.
 */
package com.google.android.material.datepicker

import android.view.View
import dateofbirthparts.pickDate
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment

/** 3 the date of birth field focused: the calendar opens. */
class e_2(private val id: Int, private val fragment: SettingsEditProfileDateOfBirthFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) pickDate(fragment)
    }
}
