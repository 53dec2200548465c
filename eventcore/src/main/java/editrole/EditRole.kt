package editrole

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.NavHostFragment
import api.ApiException
import databindings.FragmentSettingsEditProfileRoleBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment
import preferences.AppPreferences

/** Marks the fragment component that injects SettingsEditProfileRoleFragment (it has no members to inject). */
interface RoleFragmentInjector

object RoleBindingFactory : (Fragment) -> FragmentSettingsEditProfileRoleBinding {
    @JvmField
    val BINDER = this

    override fun invoke(fragment: Fragment) = FragmentSettingsEditProfileRoleBinding.bind(fragment.requireView())
}

/** The view model's store (0) or creation extras (1) of the owner [owner] holds (the edit-profile graph's entry). */
class RoleViewModelStoreProducer(private val owner: Lazy<*>, private val id: Int) : () -> Any {
    override fun invoke(): Any = if (id == 0) (owner.value as ViewModelStoreOwner).viewModelStore
        else (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

/** 0 the activity's view-model factory (MainViewModel's). */
class RoleFactoryProducer(private val id: Int, private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}

/** Sends the role chosen to the event's settings: saved, [SettingsEditProfileViewModel.roleUpdated]; refused, why ([SettingsEditProfileViewModel.uniqueState]). */
fun saveRole(viewModel: SettingsEditProfileViewModel, role: ProfileRole) {
    viewModel.savingMutable.value = true
    viewModel.viewModelScope.launch {
        try {
            viewModel.profileRepository.updateEventSettings(mapOf("role" to role.name.lowercase()))
            viewModel.uniqueStateMutable.value = null
            viewModel.roleUpdated.value = role
        } catch (e: ApiException) {
            viewModel.uniqueStateMutable.value = e.error.message ?: e.message
        } finally {
            viewModel.savingMutable.value = false
        }
    }
}

/** 0 back; 1 save the role chosen; 2-4 a role tapped (ProfileRole's order): it is the one chosen. */
class RoleClickListener(private val fragment: SettingsEditProfileRoleFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            1 -> (viewModel.selectedRole.value as ProfileRole?)?.let { saveRole(viewModel, it) }
            else -> viewModel.selectedRole.value = ProfileRole.values()[id - 2]
        }
    }
}

/** 0 saving: the progress shows; 1 the role chosen: its toggle is checked, and it can be saved. */
class RoleChangeListener(private val fragment: SettingsEditProfileRoleFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        if (id == 0) {
            binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            return
        }
        val role = value as ProfileRole? ?: return
        SettingsEditProfileRoleFragment.selectRole(fragment, binding.roleToggles.root.getChildAt(role.ordinal) as RoleToggle)
        binding.saveButton.isEnabled = true
    }
}

/** 0 the role saved: the app keeps it and the screen goes; 1 the signed-in user's profile (signed out, the screen goes). */
class RoleObserver(private val fragment: SettingsEditProfileRoleFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 1) return settingsui.onMainState(25, fragment, value as Profile?)
        AppPreferences.saveRole(value as ProfileRole)
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
