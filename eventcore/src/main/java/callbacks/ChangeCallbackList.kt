package callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Keeps the resumed fragments in order; the last one is the screen the user sees. */
class ChangeCallbackList : FragmentManager.FragmentLifecycleCallbacks() {
    private val resumed = mutableListOf<Fragment>()

    val current: Fragment? get() = resumed.lastOrNull()

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        resumed.remove(f)
        resumed += f
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        resumed.remove(f)
    }
}
