package newsletter

import android.os.Bundle
import api.ApiException
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentNewsletterBottomSheetBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel
import session.EventSession

/** The newsletter sheet's arguments: opened from the profile (else from the timeline's newsletter update). */
class NewsletterArgs(@JvmField val isFromProfile: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = NewsletterArgs(bundle.getBoolean("isFromProfile", false))
    }
}

/** Binds the newsletter sheet's layout. */
object NewsletterBindingFactory : (Fragment) -> FragmentNewsletterBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentNewsletterBottomSheetBinding.bind(fragment.requireView())
}

/** What refuses an address before it is sent: none, or the message for an empty or malformed one. */
object NewsletterAddress {
    @JvmStatic
    fun problem(email: String): Int? = when {
        email.isBlank() -> R.string.newsletter_email_empty
        !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> R.string.newsletter_email_invalid
        else -> null
    }
}

/** The sheet's buttons: 0 close, 1 sign up (a refused address shows why, before it is sent or as the API answers). */
class NewsletterClickListener(private val fragment: NewsletterBottomSheetFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel.value as NewsletterViewModel
        when (id) {
            0 -> fragment.dismiss()
            1 -> {
                val email = fragment.getBinding().email.text.toString()
                val problem = NewsletterAddress.problem(email)
                if (problem != null) {
                    viewModel.mutableState.value = fragment.getString(problem)
                    return
                }
                viewModel.mutableState.value = null
                viewModel.viewModelScope.launch {
                    try {
                        viewModel.profileRepository.signUpForNewsletter(EventSession.currentEventId(), email.trim())
                        viewModel.events.value = Unit
                    } catch (e: ApiException) {
                        viewModel.mutableState.value = e.error.message ?: fragment.getString(R.string.general_error)
                    }
                }
            }
        }
    }
}

/** The sheet's reactions: 0 signed up (thanks, then it closes), 1 the profile (its address is offered), 2 a refused address. */
class NewsletterCallback(private val fragment: NewsletterBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> {
                binding.message.text = fragment.getString(R.string.newsletter_thanks)
                binding.message.visibility = View.VISIBLE
                binding.button.isEnabled = false
            }
            1 -> (value as Profile?)?.email?.takeIf { binding.email.text.isEmpty() }?.let { binding.email.setText(it) }
            2 -> {
                binding.message.text = value as String?
                binding.message.visibility = if (value == null) View.GONE else View.VISIBLE
            }
        }
    }
}
