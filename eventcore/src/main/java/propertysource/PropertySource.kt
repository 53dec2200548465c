package propertysource

import by.kirich1409.viewbindingdelegate.ViewBindingProperty

/** A SportId screen's dependency scope; the screens take theirs from the app (PropertySupport). */
interface PropertySource {
    fun provideProperty(): ViewBindingProperty<*, *>?
}
