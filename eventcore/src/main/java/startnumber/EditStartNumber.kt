package startnumber

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import api.ApiException
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSettingsEditProfileStartNumberBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

/** Marks the fragment component that injects SettingsEditProfileStartNumberFragment (it has no members to inject). */
interface StartNumberFragmentInjector

object StartNumberBindingInflater : (Fragment) -> FragmentSettingsEditProfileStartNumberBinding {
    override fun invoke(fragment: Fragment) = FragmentSettingsEditProfileStartNumberBinding.bind(fragment.requireView())
}

/** Whether the start number typed is the one the profile has. */
fun isSaved(startNumber: LiveData<*>, profile: LiveData<*>): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
    val update = { _: Any? -> value = startNumber.value == (profile.value as Profile?)?.eventSettings?.startNumber }
    addSource(startNumber, update)
    addSource(profile, update)
}

/** Whether the profile has no start number (the user takes part without one). */
fun hasNone(profile: LiveData<*>): LiveData<Boolean> = profile.map { (it as Profile?)?.eventSettings?.startNumber == null }

/** The signed-in user's profile on the start number screen: its start number in the field. */
fun onProfile(fragment: SettingsEditProfileStartNumberFragment, profile: Profile?) {
    val viewModel = fragment.getViewModel()
    if (profile == null || viewModel.profile.value == profile) return
    viewModel.profile.value = profile
    viewModel.startNumber.value = profile.eventSettings?.startNumber.orEmpty()
}

/** Saves [startNumber] ("": none) as the user's in the current event: saved, the screen goes; refused, why shows. */
fun saveStartNumber(viewModel: ProfileStartNumberViewModel, startNumber: String) {
    viewModel.loading.value = true
    viewModel.viewModelScope.launch {
        try {
            viewModel.profileRepository.updateEventSettings(mapOf("start_number" to startNumber))
            viewModel.events.value = Unit
        } catch (e: ApiException) {
            viewModel.inputError.value = e.error.errors?.values?.firstOrNull()?.firstOrNull() ?: e.error.message
        } finally {
            viewModel.loading.value = false
        }
    }
}

/** 0 back; 1 save the start number typed (an empty one is refused on the screen); 2 take part without one. */
class StartNumberClickListener(private val fragment: SettingsEditProfileStartNumberFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        val startNumber = (viewModel.startNumber.value as String?).orEmpty().trim()
        when {
            id == 0 -> NavHostFragment.findNavController(fragment).popBackStack()
            id == 2 -> saveStartNumber(viewModel, "")
            startNumber.isEmpty() -> viewModel.inputError.value = fragment.getString(R.string.settings_edit_profile_required)
            else -> saveStartNumber(viewModel, startNumber)
        }
    }
}

/**
 * The start number screen's 0 start number (in the field), 1 saving (the progress shows), 2 refusal (shown, the field
 * shakes), 3 the number typed is the one saved (nothing to save), 4 none saved (nothing to drop), 5 a number typed.
 */
fun editedStartNumber(fragment: SettingsEditProfileStartNumberFragment, id: Int, value: Any?) {
    val binding = fragment.getBinding()
    val input = binding.startNumberLayout.startNumberInput as EditText
    val viewModel = fragment.getViewModel()
    when (id) {
        0 -> if (input.text.toString() != value) input.setText(value as String?)
        1 -> {
            binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            binding.anonymousButton.isEnabled = value != true
        }
        2 -> {
            input.error = value as String?
            if (value != null) fragment.shakeAnimation?.let { binding.startNumberLayout.inputContainer.startAnimation(it) }
        }
        3 -> binding.confirmButton.isEnabled = value != true
        4 -> binding.anonymousButton.visibility = if (value == true) View.GONE else View.VISIBLE
        5 -> {
            viewModel.inputError.value = null
            viewModel.startNumber.value = value.toString()
        }
    }
}
