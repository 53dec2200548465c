package namehelpers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSettingsEditProfileNameBinding
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment

/** Marks the fragment component that injects SettingsEditProfileNameFragment (it has no members to inject). */
interface GeneratedFragmentComponent

object BindingFactory : (Fragment) -> FragmentSettingsEditProfileNameBinding {
    override fun invoke(fragment: Fragment) = FragmentSettingsEditProfileNameBinding.bind(fragment.requireView())
}

/** 0 close; 1 save: both names filled in go to SportId (an empty one is refused, and so is what SportId refuses). */
class FragmentClickListener(private val fragment: SettingsEditProfileNameFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) {
            NavHostFragment.findNavController(fragment).popBackStack()
            return
        }
        val binding = fragment.getBinding()
        val firstName = binding.firstNameInput.text.trim()
        val lastName = binding.lastNameInput.text.trim()
        binding.firstNameInput.setError(if (firstName.isEmpty()) R.string.settings_edit_profile_required else null)
        binding.lastNameInput.setError(if (lastName.isEmpty()) R.string.settings_edit_profile_required else null)
        if (firstName.isEmpty() || lastName.isEmpty()) return
        cl.saveProfile(fragment.getViewModel(), mapOf("first_name" to firstName, "last_name" to lastName)) {
            if (fragment.view != null) binding.firstNameInput.setError(it)
        }
    }
}

/** 0 saving: the progress shows; 1, 2 the first and last name now; 3, 4 the first and last name typed. */
class FragmentObserver(private val fragment: SettingsEditProfileNameFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> {
                binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.saveButton.isEnabled = value != true
            }
            1 -> if (binding.firstNameInput.text != value) binding.firstNameInput.editText.setText(value as String?)
            2 -> if (binding.lastNameInput.text != value) binding.lastNameInput.editText.setText(value as String?)
            3 -> viewModel.firstNameMutable.value = value.toString()
            4 -> viewModel.lastNameMutable.value = value.toString()
        }
    }
}
