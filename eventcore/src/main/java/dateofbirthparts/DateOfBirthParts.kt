package dateofbirthparts

import android.app.DatePickerDialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.navigation.fragment.NavHostFragment
import bindings.DateOfBirthBinding
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment

/** Marks the fragment component that injects SettingsEditProfileDateOfBirthFragment (it has no members to inject). */
interface DateOfBirthFragmentInjector

object DateOfBirthBindingInflater : (Fragment) -> DateOfBirthBinding {
    override fun invoke(fragment: Fragment) = DateOfBirthBinding.bind(fragment.requireView())
}

/** A date of birth as the screens show it. */
fun dateText(date: LocalDate): String = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

fun dateText(date: LiveData<*>): LiveData<String?> = date.map { (it as LocalDate?)?.let(::dateText) }

/** Whether a date of birth is chosen and not in the future. */
fun dateValid(date: LiveData<*>): LiveData<Boolean> = date.map { it != null && !(it as LocalDate).isAfter(LocalDate.now()) }

/** The calendar to pick the date of birth in, at the date chosen so far. */
fun pickDate(fragment: SettingsEditProfileDateOfBirthFragment) {
    val date = fragment.getViewModel().dateOfBirth.value as LocalDate? ?: LocalDate.now().minusYears(30)
    DatePickerDialog(fragment.requireContext(), fragment, date.year, date.monthValue - 1, date.dayOfMonth).show()
}

/** 0 back; 1 save: the date chosen goes to SportId (what SportId refuses shows under it); 2 the field: the calendar. */
class DateOfBirthClickListener(private val fragment: SettingsEditProfileDateOfBirthFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).popBackStack()
            1 -> cl.saveProfile(fragment.getViewModel(), mapOf("date_of_birth" to fragment.getViewModel().dateOfBirth.value.toString())) {
                if (fragment.view != null) fragment.getBinding().dateField.setError(it)
            }
            2 -> pickDate(fragment)
        }
    }
}

/** 0 saving: the progress shows; 1 the date chosen, in the field; 2 a date in the past or today: it can be saved, else it is marked. */
class DateOfBirthObserver(private val fragment: SettingsEditProfileDateOfBirthFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
            1 -> binding.dateField.editText.setText(value as String?)
            2 -> {
                binding.saveButton.isEnabled = value == true
                binding.dateField.setError(if (value == true || fragment.getViewModel().dateOfBirth.value == null) null else R.string.settings_edit_profile_date_of_birth_future)
            }
        }
    }
}
