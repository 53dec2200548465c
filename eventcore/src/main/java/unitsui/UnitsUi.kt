/*
 * Shows the distance units as radio buttons and builds the units screen's binding from the
 * fragment's inflated view. The adapter stores no selection: each bind checks the row whose unit
 * equals the shared UnitSettings.unitDistance, and a tap passes the option to onSelect and then
 * rebinds every row.
 */
package unitsui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSettingsUnitsBinding
import options.UnitDistanceOption
import settings.UnitSettings

/** Marks the fragment component that injects SettingsUnitsFragment (it has no members to inject). */
interface UnitsFragmentInjector

object UnitsBindingFactory : (Fragment) -> FragmentSettingsUnitsBinding {
    /**
     * requireView throws when the fragment has no view, so call this only between onCreateView and
     * onDestroyView.
     */
    override fun invoke(fragment: Fragment) = FragmentSettingsUnitsBinding.bind(fragment.requireView())
}

/** The units to choose, the chosen one checked; [onSelect] with the unit tapped. */
class UnitsAdapter(private val onSelect: (Any?) -> Unit) : RecyclerView.Adapter<UnitsAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var options: List<UnitDistanceOption> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_settings_choice, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        (holder.itemView as RadioButton).apply {
            setText(option.nameRes)
            isChecked = option.unit == UnitSettings.unitDistance
            setOnClickListener {
                onSelect(option)
                // Rebinding all rows moves the check only if onSelect has already changed
                // UnitSettings.unitDistance.
                notifyDataSetChanged()
            }
        }
    }
}
