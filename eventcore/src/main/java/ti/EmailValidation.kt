package ti

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentEmailValidationBinding
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel
import nu.veldezo.shared.data.model.NetworkError

/** Marks the fragment component that injects EmailValidationFragment (it has no members to inject). */
interface EmailValidationFragment_GeneratedInjector

/** The e-mail validation screen's argument: the address SportId wrote to. */
class EmailValidationArgs(@JvmField val email: String?) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle) = EmailValidationArgs(bundle.getString("email"))
    }
}

object BindingFactory : (Fragment) -> FragmentEmailValidationBinding {
    override fun invoke(fragment: Fragment) = FragmentEmailValidationBinding.bind(fragment.requireView())
}

private val EmailValidationFragment.viewModel get() = `viewModel$delegate`.value as EmailValidationViewModel

/** The screen's buttons: 0 close, 1 send the confirmation e-mail again. */
class ViewClickListener(private val fragment: EmailValidationFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) {
            NavHostFragment.findNavController(fragment).popBackStack()
        } else {
            fragment.getBinding().progressBar.visibility = View.VISIBLE
            fragment.viewModel.resend()
        }
    }
}

/** 0 the e-mail was sent again (to the address SportId names), 1 SportId refused. */
class ObserverLambda(private val fragment: EmailValidationFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        fragment.getBinding().progressBar.visibility = View.GONE
        if (id == 0) {
            Snackbar.make(fragment.requireView(), fragment.getString(R.string.email_validation_sent, value as String), Snackbar.LENGTH_LONG).show()
        } else if (value != null) {
            Snackbar.make(fragment.requireView(), (value as NetworkError).message.orEmpty(), Snackbar.LENGTH_LONG).show()
        }
    }
}

/** Asks SportId to send the confirmation e-mail again; a refusal is the screen's state. */
class ResendValidationTask(
    private val viewModel: EmailValidationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.withState { viewModel.sportIdRepository.resendValidation() }?.let { viewModel.events.value = it.email }
    }
}
