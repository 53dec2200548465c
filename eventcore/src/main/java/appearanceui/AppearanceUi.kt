/*
 * Wires the appearance settings screen. One lambda binds the fragment's already-created view. A
 * click listener, built with an id, either pops the navigation back stack (id 0) or opens a
 * single-choice dialog of the fragment's appearances. Choosing a row first stores and applies it
 * through AppearanceStore and then updates the view model, so the screen's value follows the
 * setting already in force.
 */
package appearanceui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import appearancestore.AppearanceStore
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSettingsAppearanceBinding
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel

/** Marks the fragment component that injects SettingsAppearanceFragment (it has no members to inject). */
interface AppearanceFragmentInjector

object AppearanceBindingInflater : (Fragment) -> FragmentSettingsAppearanceBinding {
    /**
     * requireView throws IllegalStateException while the fragment has no view, so this may run
     * only between its view's creation and destruction.
     */
    override fun invoke(fragment: Fragment) = FragmentSettingsAppearanceBinding.bind(fragment.requireView())
}

/** The appearance screen: 0 back, 1 choose the appearance (the system's, dark or light), kept and applied at once. */
class AppearanceClickListener(private val fragment: SettingsAppearanceFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every id other than 0 opens the chooser.
        if (id == 0) {
            NavHostFragment.findNavController(fragment).popBackStack()
            return
        }
        val viewModel = fragment.viewModel.value as SettingsAppearanceViewModel
        val appearances = fragment.appearances
        // The checked row is the index of the view model's current appearance; indexOf gives -1
        // when that value is not in the list, and the dialog then checks no row.
        AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.screen_title_settings_appearance)
            .setSingleChoiceItems(appearances.map { fragment.getString(it.nameRes) }.toTypedArray(), appearances.indexOf(viewModel.appearance.value)) { dialog, which ->
                AppearanceStore.setAppearance(appearances[which])
                viewModel.mutableAppearance.value = appearances[which]
                dialog.dismiss()
            }.show()
    }
}
