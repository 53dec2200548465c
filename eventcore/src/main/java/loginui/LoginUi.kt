package loginui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import databinding.FragmentMaterialLoginBinding
import databinding.FragmentSportunityLoginBinding
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.login.MaterialLoginFragment
import nu.veldezo.sportid.login.VeldezoLoginFragment
import nu.veldezo.sportid.register.RegisterActivity
import sportidbase.SportIdRepository

/** What LoginActivity injects: the SportId client. */
class LoginActivityInjection(private val activity: Activity, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = SportIdRepository.of(activity.application)
}

/** The sign-in screen's outcome: 0 signed in (the caller gets RESULT_OK); 1 true: register instead, false: leave. */
class LoginActivityObserver(private val activity: LoginActivity, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (id == 0) {
            activity.setResult(Activity.RESULT_OK)
        } else if (value == true) {
            // the registration answers the caller in the sign-in's place
            activity.startActivity(Intent(activity, RegisterActivity::class.java).putExtras(activity.intent).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        }
        activity.finish()
    }
}

/** The owner of a SportId fragment's view model: its activity. */
class FragmentParameters(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity()
}

object MaterialLoginBindingInflater : (Fragment) -> FragmentMaterialLoginBinding {
    override fun invoke(fragment: Fragment) = FragmentMaterialLoginBinding.bind(fragment.requireView())
}

object SportunityLoginBindingInflater : (Fragment) -> FragmentSportunityLoginBinding {
    override fun invoke(fragment: Fragment) = FragmentSportunityLoginBinding.bind(fragment.requireView())
}

/** Material sign-in: 0 the e-mail typed, 1 the password typed, 2 loading, 3 the e-mail's error, 4 the password's error. */
class MaterialLoginCallback(private val fragment: MaterialLoginFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> fragment.getViewModel().email = value as String
            1 -> fragment.getViewModel().password = value as String
            2 -> {
                binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.primaryButton.isEnabled = value != true
            }
            3 -> binding.emailInput.error = value as String?
            4 -> binding.passwordInput.error = value as String?
        }
    }
}

/** Veldezo sign-in: 0 loading, 1 the e-mail's error, 2 the password's error, 3 the e-mail typed, 4 the password typed. */
class SportunityLoginCallback(private val fragment: VeldezoLoginFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> {
                binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.primaryButton.isEnabled = value != true
            }
            1 -> binding.emailInput.setError(value as String?)
            2 -> binding.passwordInput.setError(value as String?)
            3 -> fragment.getViewModel().email = value as String
            4 -> fragment.getViewModel().password = value as String
        }
    }
}

/** The sign-in buttons: 0 back (leave), 1 sign in, 2 register instead. */
class MaterialLoginClickListener(private val fragment: MaterialLoginFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) = loginClick(fragment.getViewModel(), id)
}

class SportunityLoginClickListener(private val fragment: VeldezoLoginFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) = loginClick(fragment.getViewModel(), id)
}

private fun loginClick(viewModel: sportidbase.SportIdViewModel, id: Int) {
    when (id) {
        0 -> viewModel.loginNavigationEvent.value = false
        1 -> viewModel.login()
        2 -> viewModel.loginNavigationEvent.value = true
    }
}
