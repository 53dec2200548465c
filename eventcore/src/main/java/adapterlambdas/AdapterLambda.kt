package adapterlambdas

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.feature.settings.SettingsFragment
import settingsui.SettingsItem
import settingsui.call

/**
 * A settings switch changed (8): kept with the profile (the event's notification choices, the newsletter; a private
 * account asks for its pin code first) or, without an account, on the phone for the event.
 */
class AdapterLambda(private val id: Int, private val fragment: SettingsFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val (item, checked) = value as Pair<*, *>
        val action = (item as SettingsItem.Switch).action
        val viewModel = fragment.getSettingsViewModel()
        when {
            !item.remote -> viewModel.viewModelScope.launch { viewModel.settingsRepository.saveNotifications(action, checked == true) }
            action == SettingsSwitchAction.PRIVATE_ACCOUNT && checked == true -> viewModel.eventChannel.value = R.id.settingsPinCodeFragment
            action == SettingsSwitchAction.PRIVATE_ACCOUNT -> call(viewModel) { viewModel.profileRepository.updateProfile(mapOf("is_private" to false)) }
            action == SettingsSwitchAction.NEWSLETTER -> call(viewModel) { viewModel.profileRepository.updateProfile(mapOf("newsletter" to checked)) }
            else -> call(viewModel) {
                viewModel.profileRepository.updateEventSettings(mapOf((if (action == SettingsSwitchAction.GENERAL_UPDATES) "general_updates" else "live_tracking_updates") to checked))
            }
        }
    }
}
