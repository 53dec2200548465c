package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.launch
import repository.ProfileRepository

/**
 * The profile set-up shared by its pages (scoped to the `profileSetup` graph): the page shown ([step]), the choices the
 * pages make, sent as the event's settings when the last page is done ([submitTriggerFlow]; [retryTriggerFlow] when
 * sending failed).
 */
class ProfileSetupViewModel(private val profileRepository: ProfileRepository) : BaseViewModel() {
    /** The pages in their order. */
    val pages: List<Class<*>> = listOf(ProfileSetupImageFragment::class.java, ProfileSetupNotificationsFragment::class.java,
        ProfileSetupLiveTrackingFragment::class.java, ProfileSetupGpsFragment::class.java)

    @JvmField val step = MutableLiveData(0)
    @JvmField val retryTriggerFlow: LiveData<Any?> = MutableLiveData()
    @JvmField val submitTriggerFlow: LiveData<Any?> = MutableLiveData()

    /** The event settings chosen so far ("general_updates", "live_tracking_updates", "gps_enabled"). */
    val settings = linkedMapOf<String, Any?>()

    /** Keeps [name]'s choice and shows the next page; after the last one the choices are sent. */
    fun next(name: String, value: Any?) {
        settings[name] = value
        next()
    }

    /** Shows the next page; after the last one the choices are sent. */
    fun next() {
        val current = step.value ?: 0
        if (current + 1 < pages.size) step.value = current + 1 else submit()
    }

    fun back() {
        val current = step.value ?: 0
        if (current > 0) step.value = current - 1
    }

    /** Sends the choices made (the set-up done); a refusal offers to try again. */
    fun submit() {
        viewModelScope.launch {
            val sent = runCatching { profileRepository.updateEventSettings(settings) }
            ((if (sent.isSuccess) submitTriggerFlow else retryTriggerFlow) as MutableLiveData<Any?>).value = sent.exceptionOrNull() ?: Unit
        }
    }
}
