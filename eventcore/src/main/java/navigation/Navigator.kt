/*
 * Turns a settings button action into either an ACTION_VIEW intent for a URL taken from
 * NavigationData, or an alert that shows the version.
 */
package navigation

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import navigationdata.NavigationData
import nu.veldezo.event_core.data.model.SettingsButtonAction

/** Opens the settings' links: the privacy policy and terms of use in the browser, the app's version. */
class Navigator(private val data: NavigationData) {
    fun open(fragment: Fragment, action: SettingsButtonAction) {
        // Any action other than the two link actions falls to the version dialog.
        when (action) {
            SettingsButtonAction.PRIVACY_POLICY -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.privacyPolicyUrl)))
            SettingsButtonAction.TERMS_OF_USE -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.termsOfUseUrl)))
            else -> AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.settings_about_this_version)
                .setMessage(fragment.getString(R.string.settings_version, data.version)).setPositiveButton(R.string.general_ok, null).show()
        }
    }
}
