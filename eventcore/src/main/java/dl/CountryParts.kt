/*
 * Wires the edit-profile country screen to its view model through a layout binder, one click
 * listener and one observer, each picking its action by an integer id. The chosen country code
 * lives in the view model's countryCodeMutable: the picker dialog writes it there, and the save
 * click reads it, uppercases it and hands it to cl.saveProfile. The first callback's value is set
 * on uniqueStateMutable and then cleared, so it acts as a one-off event. While saving, the
 * observer shows the progress bar and disables secondaryButton.
 */
package dl

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.blongho.country_data.Country
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import ii.SettingsEditProfileCountryBinding
import java.util.Locale
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment
import nu.veldezo.shared.components.CheckableImageView

/** Marks the fragment component that injects SettingsEditProfileCountryFragment (it has no members to inject). */
interface SettingsEditProfileCountryFragmentInjector

/**
 * Binds the fragment's existing view, so it can only be called once the view has been created;
 * requireView throws before that.
 */
object CountryBindingFactory : (Fragment) -> SettingsEditProfileCountryBinding {
    override fun invoke(fragment: Fragment) = SettingsEditProfileCountryBinding.bind(fragment.requireView())
}

/**
 * 0 back; 1 save: the country chosen goes to the profile (saved, the screen goes; refused, the reason shows); 2 the
 * country button: the countries to choose from, the chosen one checked.
 */
class CountryClickListener(private val fragment: SettingsEditProfileCountryFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        // Read once per click, so the dialog's checkmarks compare against the code chosen when it
        // opened.
        val chosen = viewModel.countryCodeMutable.value as String?
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            // Nothing is sent until a country is chosen. For example, "se" is sent as "SE", and
            // Locale.ROOT keeps the uppercasing independent of the phone's language.
            1 -> if (chosen != null) cl.saveProfile(viewModel, mapOf("country" to chosen.uppercase(Locale.ROOT)), {
                // Setting the value and clearing it at once lets observers react a single time
                // instead of seeing a lasting state.
                viewModel.uniqueStateMutable.value = it
                viewModel.uniqueStateMutable.value = null
            }) {
                Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_LONG).show()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val countries = fragment.countries as List<Country>
                // ArrayAdapter inflates item_settings_country and finds R.id.title in it; getView
                // then replaces the default toString text with the country's name.
                val adapter = object : ArrayAdapter<Country>(fragment.requireContext(), R.layout.item_settings_country, R.id.title, countries) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val row = super.getView(position, convertView, parent)
                        row.findViewById<TextView>(R.id.title).text = countries[position].name
                        // Case is ignored, so a stored "SE" checks the row whose code is "se";
                        // with nothing chosen, no row is checked.
                        row.findViewById<CheckableImageView>(R.id.check).isChecked = countries[position].code.equals(chosen, true)
                        return row
                    }
                }
                // Picking a row only stores its code and shows its name on the button; nothing is
                // saved until the save click.
                AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.settings_edit_profile_nationality).setAdapter(adapter) { _, which ->
                    viewModel.countryCodeMutable.value = countries[which].code
                    fragment.getBinding().iconButton.text = countries[which].name
                }.show()
            }
        }
    }
}

/** 0 saving: the progress shows; 1, 2 the postal code and the city: the screen has no field for them (the profile keeps neither). */
class CountryObserver(private val fragment: SettingsEditProfileCountryFragment, private val id: Int) : (Any?) -> Unit {
    /**
     * Only id 0 reacts; ids 1 and 2 are ignored. Any value but true, null included, counts as not
     * saving.
     */
    override fun invoke(value: Any?) {
        if (id == 0) {
            fragment.getBinding().progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            fragment.getBinding().secondaryButton.isEnabled = value != true
        }
    }
}
