package xc

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/** A screen's view binding, made from its view when first read and dropped with it. */
open class ViewBindingProperty(private val delegate: by.kirich1409.viewbindingdelegate.ViewBindingProperty<Fragment, *>) {
    /**
     * Every read goes to the wrapped delegate. This class keeps no binding of its own.
     */
    fun getValue(fragment: Fragment, property: KProperty<*>): Any = delegate.getValue(fragment, property)
}
