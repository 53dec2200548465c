package delegation

import by.kirich1409.viewbindingdelegate.ViewBindingProperty

/** The registration fragment's dependency scope; it takes the app's (ViewBindings.getBindingDelegate). */
interface BindingOwner {
    fun getBindingDelegate(): ViewBindingProperty<*, *>?
}
