package viewbindings

import by.kirich1409.viewbindingdelegate.ViewBindingProperty

object ViewBindings {
    /** No scope of its own: the screen uses the app's. */
    @JvmStatic
    fun getBindingDelegate(): ViewBindingProperty<*, *>? = null
}
