package fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** Base of the SportId and onboarding screens: a fragment with its layout. */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {
    fun getViewOwner(): LifecycleOwner = viewLifecycleOwner
}
