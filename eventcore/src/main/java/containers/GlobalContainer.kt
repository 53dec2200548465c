package containers

import by.kirich1409.viewbindingdelegate.ViewBindingProperty

/**
 * Callers must handle null, because get() never returns a binding property.
 */
object GlobalContainer {
    /** No scope of its own: the screen uses the app's. */
    @JvmStatic
    fun get(): ViewBindingProperty<*, *>? = null
}
