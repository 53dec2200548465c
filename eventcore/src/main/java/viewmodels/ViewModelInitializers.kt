package viewmodels

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import sportidbase.SportIdViewModel

/** The owner of a SportId activity's view model: the activity. */
class ActivityParameters(private val activity: Activity, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = activity
}

/** The sign-in and password screens' view model, kept by the owner [owner] gives. */
class ActivityViewModelInitializer(private val activity: Activity, private val owner: () -> Any?, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = ViewModelProvider(owner() as ViewModelStoreOwner)[SportIdViewModel::class.java]
}

/** A SportId fragment's view model: its activity's (the owner [owner] gives). */
class FragmentViewModelInitializer(private val fragment: Any, private val owner: () -> Any?, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = ViewModelProvider(owner() as ViewModelStoreOwner)[SportIdViewModel::class.java]
}
