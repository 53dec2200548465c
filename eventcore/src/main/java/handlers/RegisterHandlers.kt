package handlers

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import core.LegalLinks
import core.ThemeConfig
import databinding.FragmentSportunityRegisterBinding
import java.util.Calendar
import nu.veldezo.shared.data.model.Gender
import nu.veldezo.sportid.register.RegisterActivity
import nu.veldezo.sportid.register.VeldezoRegisterFragment
import analytics.AnalyticsEvent

object BindingInflater : (Fragment) -> FragmentSportunityRegisterBinding {
    override fun invoke(fragment: Fragment) = FragmentSportunityRegisterBinding.bind(fragment.requireView())
}

/**
 * The registration's options, from the arguments the calling app gave: 0 its styling, 1 whether to link the privacy
 * policy and terms, 2 whether to leave out the nationality, 3 its own privacy policy and terms pages.
 */
class BrandColorProvider(private val fragment: Fragment, private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        val arguments = fragment.arguments
        return when (id) {
            0 -> ThemeConfig.from(arguments)
            1 -> arguments?.getBoolean("sportid_show_privacy_policy", true) ?: true
            2 -> arguments?.getBoolean("sportid_hide_nationality", false) ?: false
            else -> LegalLinks(arguments?.getString("sportid_privacy_policy_url"), arguments?.getString("sportid_terms_url"))
        }
    }
}

/** What the registration screen was opened with: 0 its extras, 1 the e-mail address to start with, 2 its styling. */
class ExtrasProvider(private val activity: Activity, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> activity.intent.extras
        1 -> activity.intent.getStringExtra("email")
        else -> ThemeConfig.from(activity.intent.extras)
    }
}

/** The form's choices: 0 marketing mails, 1 the newsletter, 2 the terms accepted. */
class CheckedChangeListener(private val fragment: VeldezoRegisterFragment, private val id: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        fragment.getViewModel().savedState[listOf("marketing", "newsletter", "terms")[id]] = checked
    }
}

/** The form's buttons: 0 register, 1 the date of birth (a date picker), 2 the city (typed in a dialog). */
class ClickListener(private val fragment: VeldezoRegisterFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> viewModel.register()
            1 -> Calendar.getInstance().let {
                DatePickerDialog(fragment.requireContext(), fragment, it.get(Calendar.YEAR) - 30, it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)).show()
            }
            2 -> {
                val input = EditText(fragment.requireContext()).apply { setText(viewModel.savedState.get<String>("city")) }
                AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.register_city).setView(input)
                    .setPositiveButton(R.string.general_ok) { _, _ ->
                        viewModel.savedState["city"] = input.text.toString()
                        fragment.getBinding().cityInput.setText(input.text.toString())
                    }.show()
            }
        }
    }
}

/** A link in the legal text: opens [url]. */
class LinkSpanClickListener(private val fragment: Fragment, private val url: String, private val id: Int) : ClickableSpan() {
    override fun onClick(view: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** A choice in the form's menus: 0 the nationality, 1 the gender (the item's id is its place in the list). */
class MenuClickListener(private val fragment: VeldezoRegisterFragment, private val id: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = fragment.getViewModel()
        if (id == 0) viewModel.savedState["nationality"] = viewModel.nationalities[item.itemId].code
        else viewModel.savedState["gender"] = viewModel.genders[item.itemId]
        return true
    }
}

/** Opens a form menu (0 nationality, 1 gender). */
class PopupClickListener(private val fragment: Fragment, private val menu: PopupMenu, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) = menu.show()
}

/** The registration's outcome: 0 sending (the screen takes no touches), 1 SportId not reached, 2 registered (RESULT_OK with the e-mail). */
class RegisterObserver(private val activity: RegisterActivity, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> if (value == true) activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                 else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            1 -> Toast.makeText(activity, value as String, Toast.LENGTH_LONG).show()
            2 -> {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("email", value as String))
                activity.finish()
            }
        }
    }
}

/**
 * The form: 0-3 first name, last name, e-mail, phone typed; 4 sending; 5 date of birth, 6 gender, 7 nationality chosen;
 * 8 a refusal naming no field; 9 registered; 10-13 the first name's, last name's, e-mail's, phone's error.
 */
class TextWatcherFactory(private val fragment: VeldezoRegisterFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            in 0..3 -> fragment.getViewModel().savedState[listOf("first_name", "last_name", "email", "phone")[id]] = value
            4 -> {
                binding.progressIndicator.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.iconImage.isEnabled = value != true
            }
            5 -> binding.dateOfBirthInput.setText(value as String?)
            6 -> binding.genderInput.setText((value as Gender?)?.let { fragment.getString(it.translatedName) })
            7 -> binding.nationalityAnchor.setText((value as countries.NationalityOption?)?.name)
            8 -> Snackbar.make(binding.root, value as String, Snackbar.LENGTH_LONG).show()
            9 -> (fragment.analytics.value as analytics.AnalyticsTracker).track(AnalyticsEvent("registration_complete"))
            else -> listOf(binding.firstNameInput, binding.lastNameInput, binding.emailInput, binding.phoneInput)[id - 10].setError(value as String?)
        }
    }
}
