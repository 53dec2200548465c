/*
 * Connects the Material and Veldezo change-password screens to the shared SportIdViewModel. Each
 * callback and listener class takes an id at construction, and that id picks the one case it
 * handles. Typed text goes from the input callbacks into the view model's currentPassword and
 * newPassword. Loading and error values come back the other way and are written into the binding.
 * The two layouts number the same cases differently, so an id only means something together with
 * its class. Both click listeners send their work to the one private click function.
 */
package changepasswordui

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import databinding.FragmentMaterialChangePasswordBinding
import databinding.FragmentSportunityChangePasswordBinding
import nu.veldezo.sportid.password.change.ChangePasswordActivity
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment
import sportidbase.SportIdViewModel

/** The password screen's outcome: 0 changed (the caller gets RESULT_OK), 1 left without a change. */
class ChangePasswordActivityObserver(private val activity: ChangePasswordActivity, private val id: Int) : (Any?) -> Unit {
    /**
     * Any value that arrives ends the screen. Only id 0 sets RESULT_OK first, so with id 1 the
     * caller gets no RESULT_OK.
     */
    override fun invoke(value: Any?) {
        if (id == 0) activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

object MaterialChangePasswordBindingInflater : (Fragment) -> FragmentMaterialChangePasswordBinding {
    /**
     * bind attaches to the view that is already inflated, so requireView throws if this runs
     * before the view exists or after it is destroyed.
     */
    override fun invoke(fragment: Fragment) = FragmentMaterialChangePasswordBinding.bind(fragment.requireView())
}

object SportunityChangePasswordBindingInflater : (Fragment) -> FragmentSportunityChangePasswordBinding {
    override fun invoke(fragment: Fragment) = FragmentSportunityChangePasswordBinding.bind(fragment.requireView())
}

/** Material: 0 loading, 1 the current password's error, 2 the new one's error, 3 the current password typed, 4 the new one typed. */
class MaterialChangePasswordCallback(private val fragment: MaterialChangePasswordFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> {
                // Only a Boolean true counts as loading. Null or any other value hides the
                // indicator and enables the button again, so the indicator is never visible while
                // the button is enabled.
                binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.primaryButton.isEnabled = value != true
            }
            1 -> binding.currentPasswordInput.error = value as String?
            2 -> binding.newPasswordInput.error = value as String?
            3 -> fragment.getViewModel().currentPassword = value as String
            4 -> fragment.getViewModel().newPassword = value as String
        }
    }
}

/** Veldezo: 0 the current password typed, 1 the new one typed, 2 loading, 3 the current password's error, 4 the new one's error. */
class SportunityChangePasswordCallback(private val fragment: VeldezoChangePasswordFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> fragment.getViewModel().currentPassword = value as String
            1 -> fragment.getViewModel().newPassword = value as String
            2 -> {
                binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.primaryButton.isEnabled = value != true
            }
            3 -> binding.currentPasswordInput.setError(value as String?)
            4 -> binding.newPasswordInput.setError(value as String?)
        }
    }
}

/** The password screen's buttons: 0 back, 1 change the password. */
class MaterialChangePasswordClickListener(private val fragment: MaterialChangePasswordFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) = click(fragment.getViewModel(), id)
}

class SportunityChangePasswordClickListener(private val fragment: VeldezoChangePasswordFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) = click(fragment.getViewModel(), id)
}

private fun click(viewModel: SportIdViewModel, id: Int) {
    // Id 0 sets changePasswordNavigationEvent to false. Any other id, not only 1, starts
    // changePassword.
    if (id == 0) viewModel.changePasswordNavigationEvent.value = false else viewModel.changePassword()
}
