package pincodeui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.NavHostFragment
import api.ApiException
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSettingsPinCodeBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel

/** Marks the fragment component that injects SettingsPinCodeFragment (it has no members to inject). */
interface PinCodeFragmentInjector

object PinCodeBindingFactory : (Fragment) -> FragmentSettingsPinCodeBinding {
    override fun invoke(fragment: Fragment) = FragmentSettingsPinCodeBinding.bind(fragment.requireView())
}

/** The creation extras of the fragment's activity (0: for its MainViewModel). */
class DefaultFactoryLambda(private val fragment: Fragment, private val id: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

/** The pin code screen's keys: 0 back, 1 scan a QR code (hidden here), 2 delete the last digit. */
class PinCodeClickListener(private val fragment: SettingsPinCodeFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            2 -> typed(fragment, fragment.getViewModel().pinCode.orEmpty().dropLast(1))
        }
    }
}

/** Shows [code], the digits typed so far, as dots; four digits are entered. */
fun typed(fragment: SettingsPinCodeFragment, code: String) {
    val viewModel = fragment.getViewModel()
    viewModel.pinCode = code
    fragment.getBinding().pinText.text = "●".repeat(code.length) + "○".repeat(4 - code.length)
    if (code.length == 4) entered(viewModel, code)
}

/** 0 a refusal (a message, or a string resource; none: hidden), 1 what the user is asked for, 2 the codes differed: the pin shakes. */
class PinCodeObserver(private val fragment: SettingsPinCodeFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> {
                binding.errorText.text = if (value is Int) fragment.getString(value) else value as String?
                binding.errorText.visibility = if (value == null) View.GONE else View.VISIBLE
            }
            1 -> binding.statusText.setText(value as Int)
            2 -> fragment.shakeAnimation?.let { binding.pinText.startAnimation(it) }
        }
    }
}

/** 0 the digits typed are cleared; 1 the pin code is saved: back, telling the screen that asked ("request_pincode_set"). */
class PinCodeFunction(private val fragment: SettingsPinCodeFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (id == 0) {
            typed(fragment, "")
        } else {
            fragment.setFragmentResult("request_pincode_set", android.os.Bundle())
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
}

/**
 * A code of four digits typed: the first time it is kept and asked again; typed the same the second time it becomes
 * the user's pin code and their account private; else the pin shakes and the user starts again.
 */
fun entered(viewModel: SettingsPinCodeViewModel, code: String) {
    val first = viewModel.firstEntry
    viewModel.clearEvent.value = Unit
    if (first == null) {
        viewModel.firstEntry = code
        viewModel.mutableStatusRes.value = R.string.settings_pin_code_status_second_entry
        return
    }
    viewModel.firstEntry = null
    viewModel.mutableStatusRes.value = R.string.settings_pin_code_status_first_entry
    if (first != code) {
        viewModel.shakeEvent.value = Unit
        viewModel.errorEvent.value = R.string.settings_pin_code_differ
        return
    }
    viewModel.errorEvent.value = null
    viewModel.loading.value = true
    viewModel.viewModelScope.launch {
        try {
            viewModel.profileRepository.updateProfile(mapOf("pincode" to code, "is_private" to true))
            viewModel.mutableStatus.value = true
        } catch (e: ApiException) {
            viewModel.errorEvent.value = e.error.message
        } finally {
            viewModel.loading.value = false
        }
    }
}
