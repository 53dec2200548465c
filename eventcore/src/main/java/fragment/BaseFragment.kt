package fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the role and start number screens: a fragment with its layout. */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout)
