package bindings

import androidx.fragment.app.Fragment

/** A screen's view binding (the start number screen's), made from its view when first read. */
interface ViewBindingProperty {
    fun getValue(fragment: Fragment, property: reflect.Property): Any
}
