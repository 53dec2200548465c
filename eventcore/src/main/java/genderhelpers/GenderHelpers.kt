package genderhelpers

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.navigation.fragment.NavHostFragment
import databinding.FragmentSettingsEditProfileGenderBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment
import nu.veldezo.shared.data.model.Gender

/** Marks the fragment component that injects SettingsEditProfileGenderFragment (it has no members to inject). */
interface GeneratedFragmentComponent

object BindingFactory : (Fragment) -> FragmentSettingsEditProfileGenderBinding {
    override fun invoke(fragment: Fragment) = FragmentSettingsEditProfileGenderBinding.bind(fragment.requireView())
}

/** Whether [selected] holds a gender other than the profile's. */
fun changed(selected: LiveData<*>, viewModel: SettingsEditProfileViewModel): LiveData<Boolean> = selected.map { it != null && it != viewModel.gender.value }

/** 0 close; 1 the field: the genders offered to choose from; 2 save: the gender chosen goes to SportId. */
class FragmentClickListener(private val fragment: SettingsEditProfileGenderFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            1 -> AlertDialog.Builder(fragment.requireContext())
                .setItems(fragment.genderList.map { fragment.getString(it.translatedName) }.toTypedArray()) { _, which ->
                    viewModel.selectedGender.value = fragment.genderList[which]
                }
                .show()
            2 -> cl.saveProfile(viewModel, mapOf("gender" to (viewModel.selectedGender.value as Gender).key)) {
                if (fragment.view != null) fragment.getBinding().genderField.setError(it)
            }
        }
    }
}

/** 0 saving: the progress shows; 1 the gender chosen, in the field; 2 a gender other than the profile's: it can be saved. */
class FragmentObserver(private val fragment: SettingsEditProfileGenderFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
            1 -> binding.genderField.editText.setText((value as Gender?)?.let { fragment.getString(it.translatedName) })
            2 -> binding.saveButton.isEnabled = value == true
        }
    }
}
