/*
 * Drives the change-password screen with a layout binder, a click listener and a value handler,
 * each class picking its role by an integer id. The view model holds both passwords and a saving
 * flag. Typing writes the passwords in (ids 3 and 4), and view-model changes are written back into
 * the fields only when the text differs (ids 1 and 2), which stops the two from feeding each
 * other. Saving checks the fields, calls SportIdRepository.changePassword in the view model's
 * scope, clears both passwords and publishes the returned user as a one-off uniqueState.
 */
package editpassword

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import api.ApiException
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databindings.FragmentSettingsEditProfilePasswordBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment
import sportidbase.SportIdRepository

/** Marks the fragment component that injects SettingsEditProfilePasswordFragment (it has no members to inject). */
interface PasswordFragmentInjector

object PasswordBindingFactory {
    /**
     * Exposes BINDER as a plain static field instead of through a getter.
     */
    @JvmField
    val BINDER: (Fragment) -> FragmentSettingsEditProfilePasswordBinding = { FragmentSettingsEditProfilePasswordBinding.bind(it.requireView()) }
}

/**
 * 0 back; 1 save: the current and the new password, both filled in (an empty one is refused on the screen), go to
 * SportId, which refuses a wrong current password; changed, the screen goes ([SettingsEditProfileViewModel.uniqueState]).
 */
class PasswordClickListener(private val fragment: SettingsEditProfilePasswordFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) {
            NavHostFragment.findNavController(fragment).popBackStack()
            return
        }
        val binding = fragment.getBinding()
        val current = binding.currentPasswordField.text
        val new = binding.newPasswordField.text
        // Both fields are checked before returning, so every empty one is marked and a filled one
        // loses any old error.
        binding.currentPasswordField.setError(if (current.isEmpty()) R.string.settings_edit_profile_required else null)
        binding.newPasswordField.setError(if (new.isEmpty()) R.string.settings_edit_profile_required else null)
        if (current.isEmpty() || new.isEmpty()) return
        val viewModel = fragment.getViewModel()
        val sportId = SportIdRepository.of(fragment.requireActivity().application)
        // Set before launching, so the progress shows and the save button is disabled
        // (PasswordAction id 0) during the request; finally resets it on every outcome.
        viewModel.savingMutable.value = true
        viewModel.viewModelScope.launch {
            try {
                val user = sportId.changePassword(current, new)
                // On success both passwords are cleared from the view model, which through ids 1
                // and 2 also empties the fields.
                viewModel.currentPassword.value = ""
                viewModel.newPassword.value = ""
                // Set and cleared at once, so observers react a single time.
                viewModel.uniqueStateMutable.value = user
                viewModel.uniqueStateMutable.value = null
            } catch (e: ApiException) {
                // The error goes under the new-password field only when the server's field errors
                // name new_password; otherwise it goes under the current one. The text is the
                // first message of the first entry, or else the error's general message.
                val field = if (e.error.errors?.containsKey("new_password") == true) binding.newPasswordField else binding.currentPasswordField
                // The coroutine can outlive the view; with no view, the captured binding is not
                // touched.
                if (fragment.view != null) field.setError(e.error.errors?.values?.firstOrNull()?.firstOrNull() ?: e.error.message)
            } finally {
                viewModel.savingMutable.value = false
            }
        }
    }
}

/** 0 saving: the progress shows; 1, 2 the current and new password kept; 3, 4 the current and new password typed. */
class PasswordAction(private val fragment: SettingsEditProfilePasswordFragment, private val id: Int) : (Any?) -> Unit {
    /**
     * id 0 expects a Boolean, 1 and 2 a String or null, and 3 and 4 anything whose toString is the
     * typed text.
     */
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> {
                binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.saveButton.isEnabled = value != true
            }
            // The field is set only when its text differs, so a view-model change that came from
            // typing (id 3) does not rewrite it.
            1 -> if (binding.currentPasswordField.text != value) binding.currentPasswordField.editText.setText(value as String?)
            2 -> if (binding.newPasswordField.text != value) binding.newPasswordField.editText.setText(value as String?)
            3 -> viewModel.currentPassword.value = value.toString()
            4 -> viewModel.newPassword.value = value.toString()
        }
    }
}
