package bindingdelegates

import androidx.fragment.app.Fragment

/** A screen's view binding, made from its view when first read and dropped with it (the e-mail and country screens'). */
class ViewBindingProperty(private val delegate: by.kirich1409.viewbindingdelegate.ViewBindingProperty<Fragment, *>) : xc.ViewBindingProperty(delegate), bindings.ViewBindingProperty {
    /**
     * The cast expects a Kotlin KProperty; any other property type throws ClassCastException.
     */
    override fun getValue(fragment: Fragment, property: reflect.Property): Any = delegate.getValue(fragment, property as kotlin.reflect.KProperty<*>)
}
