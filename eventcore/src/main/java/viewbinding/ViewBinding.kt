package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as delegateViewBinding

/** The binding of a fragment's view, made by [bind]; [onViewDestroyed] lets go of what the view held. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T, onViewDestroyed: (T) -> Unit): ViewBindingProperty<Fragment, T> =
    delegateViewBinding({ fragment: Fragment -> bind(fragment.requireView()) }, onViewDestroyed)
