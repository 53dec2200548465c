/*
 * Inflates an activity's layout binding, chosen by id, with the activity's own layout inflater and
 * no parent.
 */
package bindings

import android.app.Activity
import databinding.ActivityChangePasswordBinding
import databinding.ActivityImageBinding
import databinding.ActivityLoginBinding
import databinding.ActivityRegisterBinding

/** A SportId activity's layout: 1 picture, 2 sign-in, 3 password, 5 registration. */
class BindingFactory(private val activity: Activity, private val id: Int) : () -> Any? {
    /**
     * Any id other than 1, 2 or 3 (5 among them) falls through to the registration layout.
     */
    override fun invoke(): Any? = when (id) {
        1 -> ActivityImageBinding.inflate(activity.layoutInflater)
        2 -> ActivityLoginBinding.inflate(activity.layoutInflater)
        3 -> ActivityChangePasswordBinding.inflate(activity.layoutInflater)
        else -> ActivityRegisterBinding.inflate(activity.layoutInflater)
    }
}
