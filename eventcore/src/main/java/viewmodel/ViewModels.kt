package viewmodel

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import core.RegisterViewModel

/** The owner of the registration's view model: the activity. */
class ViewModelStoreProvider(private val activity: Activity, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = activity
}

/** The registration's view model, kept by the activity ([owner]). */
class ViewModelFactory(private val activity: Activity, private val owner: () -> Any?, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = ViewModelProvider(owner() as ViewModelStoreOwner)[RegisterViewModel::class.java]
}

/** A registration fragment's view model: its activity's. */
class FragmentViewModelFactory(private val fragment: Fragment, private val owner: () -> Any?, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = ViewModelProvider(owner() as ViewModelStoreOwner)[RegisterViewModel::class.java]
}

/** A view model with nothing to load (the settings' units). */
open class SimpleViewModel : androidx.lifecycle.ViewModel()
