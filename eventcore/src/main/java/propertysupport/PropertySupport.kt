package propertysupport

import by.kirich1409.viewbindingdelegate.ViewBindingProperty

object PropertySupport {
    /** No scope of its own: the screen uses the app's. */
    @JvmStatic
    fun defaultProperty(): ViewBindingProperty<*, *>? = null
}
