package cf

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The edit-profile screen's fragment component (Hilt's FragmentComponentManager). */
class ComponentManager(fragment: Fragment) : FragmentComponentManager(fragment) {
    companion object {
        /** The activity a component context stands on. */
        @JvmStatic
        fun unwrap(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}

/** The fragment's context (or its layout inflater's), which Hilt's lookups go through. */
class ComponentContextWrapper(context: Context?, fragment: Fragment) : ContextWrapper(context) {
    constructor(inflater: android.view.LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)
}
