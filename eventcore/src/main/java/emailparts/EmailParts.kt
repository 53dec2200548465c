package emailparts

import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import bindings.EmailBinding
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment

/** Marks the fragment component that injects SettingsEditProfileEmailFragment (it has no members to inject). */
interface EmailFragmentInjector

object EmailBindingInflater : (Fragment) -> EmailBinding {
    override fun invoke(fragment: Fragment) = EmailBinding.bind(fragment.requireView())
}

private fun viewModel(fragment: SettingsEditProfileEmailFragment) = fragment.viewModelLazy.value as SettingsEditProfileViewModel

/** 0 back; 1 save: the address typed goes to SportId (what SportId refuses, a taken one too, shows under it). */
class EmailClickListener(private val fragment: SettingsEditProfileEmailFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) {
            NavHostFragment.findNavController(fragment).popBackStack()
            return
        }
        val binding = fragment.getBinding()
        cl.saveProfile(viewModel(fragment), mapOf("email" to binding.emailInput.text.trim())) {
            if (fragment.view != null) binding.emailInput.setError(it)
        }
    }
}

/**
 * 0 an address typed: kept, and whether it is well formed; 1 saving: the progress shows; 2 well formed or not: only a
 * well-formed address can be saved, a malformed one is marked.
 */
class EmailCallback(private val fragment: SettingsEditProfileEmailFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        val viewModel = viewModel(fragment)
        when (id) {
            0 -> {
                val email = value.toString().trim()
                viewModel.emailMutable.value = email
                viewModel.emailValid.value = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            }
            1 -> binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
            2 -> {
                binding.saveButton.isEnabled = value == true
                binding.emailInput.setError(if (value == true || binding.emailInput.text.isBlank()) null else R.string.newsletter_email_invalid)
            }
        }
    }
}
