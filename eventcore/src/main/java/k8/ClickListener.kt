/*
 * Closes the edit-profile screen when its back button is clicked, by popping the fragment's
 * navigation back stack.
 */
package k8

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/** 24 the edit-profile screen's back button. */
class ClickListener(private val id: Int, private val fragment: SettingsEditProfileFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
