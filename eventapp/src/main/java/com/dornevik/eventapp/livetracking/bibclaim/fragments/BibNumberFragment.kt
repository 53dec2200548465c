/*
 * Collects a bib number or family name, a date of birth and, in one connect mode, an email, then
 * asks the API to connect the user to a registration for the current event. When the view is
 * created, stored values from BibClaimManager prefill the fields, and listeners copy later input
 * into the member fields. tryGoToNextScreen validates those fields, shows a loading state and
 * enqueues a connectBib call. An ok response stores the claim, hands a Registration to the
 * listener and opens the GPS step; any other outcome brings the form back with an error, and
 * onStop cancels a pending call.
 */
package com.dornevik.eventapp.livetracking.bibclaim.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.BibConnectModel
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.config.locale.LocaleManager
import com.dornevik.eventapp.config.models.AppBibConnectMode
import com.dornevik.eventapp.config.models.EventTileViewType
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager
import com.dornevik.eventapp.livetracking.bibclaim.base.BibClaimBaseFragment
import com.dornevik.eventapp.livetracking.models.BibClaim
import com.dornevik.eventapp.notifications.NotificationWrapper
import com.dornevik.eventapp.util.StringUtil

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

import retrofit2.Call

class BibNumberFragment : BibClaimBaseFragment() {
    /**
     * Read from the arguments in onViewCreated; false switches the input hint to family name and
     * is also passed to getStatusString so the error text matches that mode.
     */
    internal var areBibsAvailable = false

    /**
     * Starts at 1 January 1980 so the date picker opens on a sensible year; tryPrefillFromSettings
     * replaces it only when a stored birth date exists.
     */
    private var mDateOfBirth /*YearMonthDay*/: LocalDate? = LocalDate().withMonthOfYear(1).withDayOfMonth(1).withYear(1980)

    /**
     * Filled from storage or from the bib text watcher, which only copies non-empty text, so the
     * field keeps the last non-empty value typed.
     */
    private var mBibTag: String? = null

    // Optional
    private var mEmail: String? = null

    /**
     * ISO date formatter (year-month-day) used only for showing the birth date in the text field;
     * it is built in onCreate, before onViewCreated needs it for prefilling.
     */
    private var fmt /*YearMonthDay*/: DateTimeFormatter? = null

    /**
     * Kept as a field so onStop can cancel the request if the screen stops while it is in flight.
     */
    private var connectBibCall: Call<BibConnectModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fmt = ISODateTimeFormat.date().withLocale(LocaleManager.getLocale())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsWrapper.reportStartScreen(activity, "Bib claim - number")

        return inflater.inflate(R.layout.race_onboarding_bib_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bibTagDoBEditText = requireView().findViewById<TextInputEditText>(R.id.bibTagDoBEditText)
        // TYPE_NULL stops typing into the birth date field, so the date can only come from the
        // picker.
        bibTagDoBEditText?.inputType = InputType.TYPE_NULL

        if (arguments != null) {
            // A missing key defaults to true, which keeps the bib number hint from the layout.
            areBibsAvailable = requireArguments().getBoolean(ARG_ARE_BIBS_AVAILABLE, true)

            if (!areBibsAvailable) {
                val bibOrNameInput = requireView().findViewById<TextInputLayout>(R.id.bibClaimBibOrNameInputLayout)
                bibOrNameInput?.hint = getString(R.string.onboarding_bibnumber_enterfamilyname)
            }
        }

        setStep(1)
        setToolbar(view.findViewById(R.id.race_onboarding_toolbar))

        // Runs after the arguments are read, so prefilling and listeners see the final hint and
        // mode.
        setupScreenForBibRegistration()
    }

    /**
     * The form becomes INVISIBLE rather than GONE, so it keeps its layout space while the loading
     * container is shown.
     */
    private fun showLoading(showLoading: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.bibClaimFormContainer)?.visibility = if (showLoading) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.bibClaimLoadingContainer)?.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    private fun setupScreenForBibRegistration() {
        // Prefilling runs before the text watchers below are attached, so the setText calls there
        // do not pass through the watchers; the member fields are set directly instead.
        tryPrefillFromSettings()

        // The email field is visible only in VerifyBibDobAndEmail mode, but mEmail is sent with
        // the request in every mode.
        requireView().findViewById<TextInputLayout>(R.id.bibClaimEmailTextInputLayout).visibility = if (ConfigManager.eventConfigurationModel.configuration.featureBibConnectMode === AppBibConnectMode.VerifyBibDobAndEmail) View.VISIBLE else View.GONE

        val bibClaimEmailEditText = requireView().findViewById<TextInputEditText>(R.id.bibClaimEmailEditText)
        if (bibClaimEmailEditText != null) {
            bibClaimEmailEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (StringUtil.isNotNullOrEmpty(s.toString())) {
                        mEmail = s.toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        val bibTagDoBEditText = requireView().findViewById<TextInputEditText>(R.id.bibTagDoBEditText)
        if (bibTagDoBEditText != null) {
            // Focusing the read-only date field hides any open keyboard and opens the picker; the
            // click listener further down handles taps while the field already has focus.
            bibTagDoBEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)

                        showDatePickerDialog()
                    }
                }
            }
        }

        val nextButton = requireView().findViewById<Button>(R.id.bibClaimNextButton)
        nextButton?.setOnClickListener {
            tryGoToNextScreen()

            AnalyticsWrapper.sendEvent("bib_claim_number_click_on_next")
        }

        val dobEditText = requireView().findViewById<TextInputEditText>(R.id.bibTagDoBEditText)
        dobEditText?.setOnClickListener { showDatePickerDialog() }

        val bibTagText = requireView().findViewById<TextInputEditText>(R.id.bibClaimBibOrNameText)
        bibTagText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (StringUtil.isNotNullOrEmpty(s.toString())) {
                    mBibTag = s.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    private fun tryPrefillFromSettings() {
        val app = EventApp.getApp()
        // Throws if the app has no current event id, so this screen assumes an event was chosen
        // earlier.
        val eventId = app.getEventId()!!
        val bibClaimManager = BibClaimManager
        val context = requireContext()

        // 1. Prefill email
        mEmail = bibClaimManager.getEmail(context, eventId)
        // The stored email is written into the field only in VerifyBibDobAndEmail mode, yet mEmail
        // keeps the stored value either way.
        if (mEmail != null && ConfigManager.eventConfigurationModel.configuration.featureBibConnectMode === AppBibConnectMode.VerifyBibDobAndEmail) {
            requireView().findViewById<TextInputEditText>(R.id.bibClaimEmailEditText).setText(mEmail)
        }

        // 2. Prefill bibTag
        mBibTag = bibClaimManager.getBibTag(context, eventId)
        if (mBibTag != null) {
            val bibTagText = requireView().findViewById<TextInputEditText>(R.id.bibClaimBibOrNameText)
            bibTagText?.setText(mBibTag)
        }

        // 3. Prefill dob
        val dob = bibClaimManager.getBirthDate(context, eventId)
        // Without a stored date, the field stays empty while mDateOfBirth keeps its 1980 default.
        if (dob != null) {
            mDateOfBirth = dob

            val dobEditText = requireView().findViewById<TextInputEditText>(R.id.bibTagDoBEditText)
            dobEditText?.setText(mDateOfBirth!!.toString(fmt))
        }
    }

    /**
     * Checks run in order: birth date first, then bib, and only the first missing value is
     * reported before returning.
     */
    override fun tryGoToNextScreen() {
        if (mDateOfBirth == null) {
            showFormError(getString(R.string.race_onboarding_error_enter_birthday))
            return
        }

        if (mBibTag == null) {
            showFormError(getString(R.string.race_onboarding_error_enter_bib))
            return
        }

        showLoading(true)

        val trackMeService = EventApiClient.getTrackMeService()
        val app = EventApp.getApp()
        val eventId = app.getEventId()!!

        // The birth date goes to the API in ISO year-month-day form, for example the default
        // becomes 1980-01-01, while the text field uses fmt.
        connectBibCall = trackMeService.connectBib(eventId, mBibTag, mDateOfBirth!!.toString(ISODateTimeFormat.yearMonthDay()), false, mEmail)

        connectBibCall!!.enqueue(object : ApiCallback<BibConnectModel>() {
            override fun onSuccess(model: BibConnectModel) {
                // A successful HTTP exchange can still carry a refusal, so isOk decides between
                // moving on and showing the server status.
                if (model.isOk) {
                    // Claimed bib, next screen
                    if (context != null) {
                        // The tile view type is switched to Participant only when the fragment is
                        // still attached; the save just below uses context!! without that check.
                        AppViewTypeSettings.saveEventTileViewType(context!!, EventTileViewType.Participant)
                    }

                    val app = EventApp.getApp()
                    val eventId = app.getEventId()!!

                    // Construct bib claim for later storage
                    val bibClaim = BibClaim(eventId, mDateOfBirth, model.externalId, model.raceId, model.waveId, mBibTag, mEmail)
                    BibClaimManager.saveBibClaim(context!!, bibClaim)

                    // Create registration for later use
                    val registration = Registration()
                    registration.externalId = model.externalId
                    registration.eventId = eventId

                    // Set in listener
                    bibClaimListener.registration = registration

                    // Notifications
                    NotificationWrapper.getInstance().setupNotifications(true)

                    // Next screen!
                    activityListener.replaceFragment(R.id.race_onboarding_container, BibClaimGpsFragment(), true)
                } else {
                    // Ok. So Connect request went through, but no success: result from remote api
                    showLoading(false)

                    // The message text is chosen by the model from its own status and
                    // areBibsAvailable.
                    showFormError(model.getStatusString(context!!, areBibsAvailable))
                }
            }

            // showFormError also hides the loading container, so the form becomes usable again
            // after a failed request.
            override fun onFailure(error: Throwable) {
                // Connect request failed
                showFormError(error.message)
            }
        })
    }

    override fun onStop() {
        super.onStop()

        // Cancelling stops a callback from acting on this fragment after it has stopped; a new
        // call is only made through tryGoToNextScreen.
        if (connectBibCall != null) {
            connectBibCall!!.cancel()
        }
    }

    /**
     * Always brings back the form, hides the loading view and shows the error view; a null message
     * leaves whatever text the error view already holds.
     */
    private fun showFormError(errorMessage: String?) {
        view?.findViewById<LinearLayout>(R.id.bibClaimLoadingContainer)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.bibClaimFormContainer)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.bibClaimErrorTextView)?.visibility = View.VISIBLE

        if (errorMessage != null) {
            view?.findViewById<TextView>(R.id.bibClaimErrorTextView)?.text = errorMessage
        }
    }

    private fun showDatePickerDialog() {
        // The picker opens on the current mDateOfBirth, and the chosen date updates both the field
        // value and the displayed text.
        val newFragment = DatePickerFragment.newInstance(mDateOfBirth, object : DatePickerFragment.DatePickerListener {
            override fun onDateSelected(date: LocalDate?) {
                mDateOfBirth = date

                val dobEditText = requireView().findViewById<TextInputEditText>(R.id.bibTagDoBEditText)
                dobEditText?.setText(mDateOfBirth!!.toString(fmt))
            }
        })

        // Uses the fragment's own fragmentManager, which the double-bang requires to be present,
        // so the picker is shown only while the fragment is attached.
        newFragment.show(fragmentManager!!, "Fdsa")
    }

    companion object {
        const val ARG_ARE_BIBS_AVAILABLE = "areBibAvailable"

        /**
         * Arguments go into a Bundle so areBibsAvailable is read back in onViewCreated rather than
         * passed through a constructor.
         */
        fun newInstance(areBibsAvailable: Boolean): BibNumberFragment {
            val fragment = BibNumberFragment()

            val args = Bundle()
            args.putBoolean(ARG_ARE_BIBS_AVAILABLE, areBibsAvailable)
            fragment.arguments = args

            return fragment
        }
    }
}
