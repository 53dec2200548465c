package mj

import androidx.fragment.app.Fragment

/** 17 the pin code screen's arguments, 18 the owner of its view model (the fragment). */
class ArgFunction(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = if (id == 17) fragment.requireArguments() else fragment
}
