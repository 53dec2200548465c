/*
 * Updates one of three screens from a LiveData value, with the id choosing the screen. Id 18 fills
 * the profile-editing page and its view model, and id 19 fills the country screen. Any other id
 * treats the value as the pin typed so far: one filled dot per character, padded with hollow dots
 * to four, so "12" shows ●●○○. Longer input is not cut short.
 */
package s4

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment

/**
 * 8: the pin typed so far, as dots; 18: the signed-in user's profile shown for editing, 19: its country on the country
 * screen (signed out: the screen goes).
 */
class ObserverAdapter(private val id: Int, private val fragment: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 18) {
            val page = fragment as SettingsEditProfileFragment
            // A null profile hands the page to settingsui.onMainState with null and returns before
            // any field is set. Id 19 does the same.
            val profile = value as Profile? ?: return settingsui.onMainState(id, page, null)
            page.adapter?.submit(profile)
            // Gender and date of birth are each written to two view model fields, both from the
            // same profile value.
            val viewModel = page.`viewModel$delegate`.value as SettingsEditProfileViewModel
            viewModel.firstNameMutable.value = profile.firstName
            viewModel.lastNameMutable.value = profile.lastName
            viewModel.emailMutable.value = profile.email
            viewModel.gender.value = profile.gender
            viewModel.selectedGender.value = profile.gender
            viewModel.birthDate.value = profile.dateOfBirth
            viewModel.dateOfBirth.value = profile.dateOfBirth
            viewModel.selectedRole.value = profile.eventSettings?.role
            return
        }
        if (id == 19) {
            val page = fragment as SettingsEditProfileCountryFragment
            val profile = value as Profile? ?: return settingsui.onMainState(id, page, null)
            // The country code is lowercased before it is stored; a profile without a country sets
            // it to null.
            page.getViewModel().countryCodeMutable.value = profile.country?.lowercase()
            page.getBinding().iconButton.text = ek.Mapper(19)(profile.country) as String?
            return
        }
        (fragment as FollowPinCodeFragment).getBinding().pinText.text = "●".repeat((value as String?).orEmpty().length).padEnd(4, '○')
    }
}
