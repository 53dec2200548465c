package s4

import androidx.fragment.app.Fragment

/** 7 the screen's arguments, 8 the owner of its view model (the fragment itself). */
class FragmentProvider(private val id: Int, private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = if (id == 7) fragment.requireArguments() else fragment
}
