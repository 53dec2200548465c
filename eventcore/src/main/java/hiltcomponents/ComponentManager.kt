package hiltcomponents

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The role screen's fragment component (Hilt's FragmentComponentManager, whose findActivity it keeps). */
class ComponentManager(fragment: Fragment) : FragmentComponentManager(fragment)

/** The fragment's context (or its layout inflater's), which Hilt's lookups go through. */
class ComponentContextWrapper(context: Context?, fragment: Fragment) : ContextWrapper(context) {
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)
}
