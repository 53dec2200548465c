package fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.h2_2

/** Base of the e-mail screen: a fragment with its layout; [e] gives its view-model factory. */
open class LayoutFragment(@LayoutRes layout: Int) : Fragment(layout) {
    open fun e(): h2_2 = h2_2.of(super.defaultViewModelProviderFactory)

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = e()

    override fun getViewLifecycleOwner(): ViewLifecycle {
        val owner = super.getViewLifecycleOwner()
        return object : ViewLifecycle {
            override val lifecycle get() = owner.lifecycle
        }
    }
}

/** The lifecycle of a fragment's view. */
interface ViewLifecycle : LifecycleOwner
