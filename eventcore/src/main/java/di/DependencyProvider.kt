package di

import android.content.ContextWrapper
import android.util.TypedValue
import androidx.fragment.app.Fragment
import app.BaseApplication
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** What the SportId screens take from the app: 3 and 5 its analytics, 4 the design the theme asks for (sportIdFlavor). */
class DependencyProvider(private val owner: Any, private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        val context = if (owner is Fragment) owner.requireContext() else owner as ContextWrapper
        return when (id) {
            4 -> TypedValue().takeIf { context.theme.resolveAttribute(R.attr.sportIdFlavor, it, true) }?.data ?: 0
            else -> (context.applicationContext as BaseApplication).analyticsTracker
        }
    }
}

/** The owner of the registration fragment's view model: its activity. */
class ArgumentProvider(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity()
}
