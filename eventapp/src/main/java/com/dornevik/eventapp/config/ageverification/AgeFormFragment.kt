/*
 * Collects a birth date, compares the age in whole years with the event configuration's minimum,
 * and then either stores approval and restarts into MainActivity or swaps in
 * AgeVerificationDeniedFragment. onViewCreated reads the configuration once and hands the minimum
 * to the confirm listener, which passes the picked date to onBirthDateEntered. The
 * CustomTabWrapper arrives through the constructor, which AgeVerificationActivity's fragment
 * factory supplies.
 */
package com.dornevik.eventapp.config.ageverification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.ActivityListener
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.settings.Prefs
import com.dornevik.eventapp.util.CustomTabWrapper
import javax.inject.Inject
import org.joda.time.LocalDate
import org.joda.time.Years

/**
 * Asks the date of birth and lets the user in when they are at least the event's minimum age.
 */
class AgeFormFragment @Inject constructor(private val customTabWrapper: CustomTabWrapper) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.age_form_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val configuration = ConfigManager.eventConfigurationModel.configuration
        // A missing minimum counts as 0, so every date up to today passes the check.
        val minimumAge = configuration.ageMinimumRequired ?: 0

        view.findViewById<TextView>(R.id.ageFormDescription)?.text = getString(R.string.age_verification_minimum_age, minimumAge)

        val privacyButton = view.findViewById<TextView>(R.id.ageFormPrivacyButton)
        // The privacy button is hidden when the URL is null or empty, so its click handler only
        // fires when a URL is set.
        privacyButton?.visibility = if (configuration.agePrivacyUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        privacyButton?.setOnClickListener {
            customTabWrapper.tryOpenUrl(requireContext(), configuration.agePrivacyUrl, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        }

        view.findViewById<Button>(R.id.ageFormConfirmButton)?.setOnClickListener {
            val datePicker = view.findViewById<DatePicker>(R.id.ageFormDatePicker)!!
            // DatePicker months run 0 to 11 while Joda's LocalDate takes 1 to 12, so a picked
            // March (2) becomes 3.
            val birthDate = LocalDate(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
            onBirthDateEntered(birthDate, minimumAge)
        }
    }

    /**
     * On failure, the host activity must implement ActivityListener or the cast throws; a detached
     * fragment does nothing.
     */
    private fun onBirthDateEntered(birthDate: LocalDate, minimumAge: Int) {
        // yearsBetween counts only full years: a user one day short of their 18th birthday gets 17
        // and fails a minimum of 18.
        if (Years.yearsBetween(birthDate, LocalDate.now()).years >= minimumAge) {
            Prefs.putBoolean(AGE_VERIFICATION_APPROVED, true)
            // makeRestartActivityTask clears the task, so MainActivity becomes its root and this
            // screen cannot be reached with Back.
            startActivity(Intent.makeRestartActivityTask(Intent(requireContext(), MainActivity::class.java).component))
            activity?.finish()
        } else {
            (activity as ActivityListener?)?.replaceFragment(R.id.ageVerificationContainer, AgeVerificationDeniedFragment(), false)
        }
    }
}
