/*
 * Watches the pin being typed. Once it has four characters and an event is current, it asks the
 * repository to follow the participant with that pin and stores the result, error text and status
 * in the view model. The pin itself is returned unchanged.
 */
package gi

import androidx.lifecycle.viewModelScope
import api.ApiException
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel
import session.EventSession

/** 19: the pin typed so far; with all four digits the participant with that pin code is followed in the current event. */
class QueryFunction(private val id: Int, private val viewModel: FollowPinCodeViewModel) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val pin = (value as String?).orEmpty()
        val event = EventSession.currentEvent.value
        if (pin.length == 4 && event != null) {
            viewModel.error.value = null
            viewModel.loading.value = true
            viewModel.viewModelScope.launch {
                try {
                    viewModel.resultEvent.value = viewModel.participantsRepository.followByPinCode(event.id, pin, viewModel.profileId)
                } catch (e: ApiException) {
                    // The first message of the first field's errors, else the error's general
                    // message.
                    viewModel.error.value = e.error.errors?.values?.firstOrNull()?.firstOrNull() ?: e.error.message
                    viewModel.errorEvent.value = e.error.status
                } finally {
                    viewModel.loading.value = false
                }
            }
        }
        return pin
    }
}
