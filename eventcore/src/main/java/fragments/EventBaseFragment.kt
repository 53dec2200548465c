package fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the event screens: a fragment with its layout. */
open class EventBaseFragment(@LayoutRes layout: Int) : Fragment(layout)
