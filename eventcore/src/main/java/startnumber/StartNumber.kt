package startnumber

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import api.ApiException
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentProfileStartNumberBottomSheetBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

/** Marks the fragment component that injects ProfileStartNumberBottomSheetFragment (it has no members to inject). */
interface ProfileStartNumberBottomSheetFragmentInjector

/** Analytics of the start number sheet. */
class ProfileStartNumberAnalytics(@JvmField val tracker: AnalyticsTracker)

/** The sheet's arguments: none (it is about the current event). */
class EventViewModel : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EventViewModel()
    }
}

/** What the sheet shows: the user's participant (connected), a start number to type, or nothing to connect. */
class ParticipantState(@JvmField val participant: Participant)

object StartNumberPrompt

object NoPrompt

object ProfileStartNumberBindings : (Fragment) -> FragmentProfileStartNumberBottomSheetBinding {
    @JvmField
    val BIND = this

    override fun invoke(fragment: Fragment) = FragmentProfileStartNumberBottomSheetBinding.bind(fragment.requireView())
}

/** The sheet's buttons: 0 close, 1 connect the start number typed (a wrong one is refused: the field shakes). */
class ClickCallback(private val fragment: ProfileStartNumberBottomSheetFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) return fragment.dismiss()
        val viewModel = fragment.getViewModel()
        val startNumber = (fragment.getBinding().startNumberInputLayout.startNumberInput as android.widget.EditText).text.toString().trim()
        viewModel.setInputEnabled(false)
        viewModel.viewModelScope.launch {
            val refusal = try {
                viewModel.onProfileLoaded(viewModel.profileRepository.connectStartNumber(startNumber))
                if (viewModel.resultState.value is ParticipantState) null else fragment.getString(R.string.start_number_unknown, startNumber)
            } catch (e: ApiException) {
                e.error.errors?.values?.firstOrNull()?.firstOrNull() ?: e.error.message
            }
            fragment.getBinding().errorText.text = refusal
            if (refusal != null) {
                fragment.shakeAnimation?.let { fragment.getBinding().startNumberInputLayout.inputContainer.startAnimation(it) }
            }
            viewModel.setInputEnabled(true)
        }
    }
}

/**
 * 0 a start number typed, 1 the profile (its start number in the field), 2 what the sheet says, 3 connected (the field
 * goes) or not, 4 the button's state, 5 the info on start numbers asked for (the edit-profile screen's: editedStartNumber).
 */
class StartNumberCallback(private val page: Fragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (page is SettingsEditProfileStartNumberFragment) return editedStartNumber(page, id, value)
        val fragment = page as ProfileStartNumberBottomSheetFragment
        val binding = fragment.getBinding()
        when (id) {
            0 -> fragment.getViewModel().setInputEnabled(value.toString().isNotBlank())
            1 -> (value as Profile?)?.eventSettings?.startNumber?.let { (binding.startNumberInputLayout.startNumberInput as android.widget.EditText).setText(it) }
            2 -> binding.infoText.text = value as String?
            3 -> binding.startNumberInputLayout.root.visibility = if (value is ParticipantState) View.GONE else View.VISIBLE
            4 -> binding.confirmButton.isEnabled = value == true
            5 -> androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.startNumberInfoBottomSheetFragment)
        }
    }
}

/** 9: (profile, result) to what the sheet says. */
class LambdaWrapper(private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val state = (value as Pair<*, *>).second
        return if (state is ParticipantState) "${state.participant.firstName} ${state.participant.lastName} #${state.participant.startNumber}" else null
    }
}

/** Loads the user's profile again. */
class RefreshProfileJob(private val viewModel: ProfileStartNumberViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.profileRepository.loadProfile().onSuccess { viewModel.onProfileLoaded(it) }
    }
}
