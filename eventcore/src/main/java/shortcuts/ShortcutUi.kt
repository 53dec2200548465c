package shortcuts

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import analytics.AnalyticsTracker
import databinding.FragmentShortcutDetailBottomSheetBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutViewModel

/** Analytics of the shortcut sheet. */
class ShortcutNavigator(@JvmField val analytics: AnalyticsTracker)

/** Binds the shortcut sheet's layout. */
object ShortcutBinder : (Fragment) -> FragmentShortcutDetailBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentShortcutDetailBottomSheetBinding.bind(fragment.requireView())
}

/** The shortcut sheet's state (23): loading while no shortcut is cached yet. */
class ShortcutMapper(private val id: Int) : (Any?) -> Boolean {
    override fun invoke(shortcut: Any?) = shortcut == null
}

/** The shortcut sheet's buttons: 0 close, 1 the shortcut's link. */
class ShortcutClickLambda(private val fragment: ShortcutDetailBottomSheetFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> fragment.dismiss()
            else -> (fragment.`viewModel$delegate`.value as ShortcutViewModel).shortcutFlow.value?.let { it as Shortcut }?.btnUrl
                ?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }
}

/** The shortcut sheet's reactions: 20 loading (the spinner), 26 the shortcut (its name, subtitle, text and link button). */
class ShortcutStateObserver(private val id: Int, private val fragment: ShortcutDetailBottomSheetFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            20 -> binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            26 -> (value as Shortcut?)?.let { shortcut ->
                binding.title.text = shortcut.name
                binding.subtitle.text = shortcut.subtitle
                binding.description.text = shortcut.description
                binding.actionButton.text = shortcut.btnText
                binding.actionButton.visibility = if (shortcut.btnUrl == null) View.GONE else View.VISIBLE
            }
        }
    }
}

/** Loads the details of shortcut [shortcutId] into the cache the sheet shows. */
class ShortcutViewModelLaunch(
    private val viewModel: ShortcutViewModel,
    private val shortcutId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.withState { viewModel.shortcutRepository.loadShortcut(shortcutId) }
    }
}
