package s4

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the edit-profile and country screens: a fragment with its layout. */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {
    /** A launcher of [contract] whose result goes to [callback]. */
    @Suppress("UNCHECKED_CAST")
    fun registerForActivityResult(callback: ActivityResultCallback<*>, contract: ActivityResultContract<*, *>): ActivityResultLauncher<Any?> =
        registerForActivityResult(contract as ActivityResultContract<Any?, Any?>, callback as ActivityResultCallback<Any?>)

    /**
     * Wraps the view lifecycle owner in this package's ViewLifecycleOwner type.
     */
    override fun getViewLifecycleOwner(): ViewLifecycleOwner {
        // super throws IllegalStateException when the fragment has no view.
        val owner = super.getViewLifecycleOwner()
        return object : ViewLifecycleOwner {
            // The lifecycle is read from the wrapped owner on every access, never copied.
            override val lifecycle get() = owner.lifecycle
        }
    }
}

/** The lifecycle of a fragment's view. */
interface ViewLifecycleOwner : androidx.lifecycle.LifecycleOwner
