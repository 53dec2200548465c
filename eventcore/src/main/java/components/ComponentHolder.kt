package components

import by.kirich1409.viewbindingdelegate.ViewBindingProperty

/** The picture fragments' dependency scope; they take the app's (GlobalContainer). */
interface ComponentHolder {
    fun getContainer(): ViewBindingProperty<*, *>?
}
