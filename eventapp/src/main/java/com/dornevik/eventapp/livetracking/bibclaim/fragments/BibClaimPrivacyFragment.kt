/*
 * Step 3 of the bib claim wizard, where the runner picks who can follow them, manages a PIN and
 * sends the choice to the live tracking service. onCreateView inflates the layout and registers
 * the step and toolbar. onViewCreated wires the spinner, PIN controls and done button. The pin and
 * privacyLevel fields are the shared state: the spinner and PIN dialog write them, and the done
 * button reads them into a PrivacyRequest. After a successful post, tryGoToNextScreen either
 * finishes the wizard or moves to the photo step.
 */
package com.dornevik.eventapp.livetracking.bibclaim.fragments

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.GenericModel
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings
import com.dornevik.eventapp.livetracking.bibclaim.base.BibClaimBaseFragment
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyRequest
import com.dornevik.eventapp.livetracking.privacy.PrivacyManager
import com.dornevik.eventapp.livetracking.privacy.PrivacySettings
import com.dornevik.eventapp.util.AnimationHelper
import com.dornevik.eventapp.util.formatters.StringFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class BibClaimPrivacyFragment : BibClaimBaseFragment() {

    /**
     * Starts null and is filled from BibClaimSettings or by the PIN dialog; while it is null or
     * empty, choosing RequirePin opens the dialog.
     */
    var pin: String? = null
    /**
     * Stays null until the spinner reports a selection; it is then whatever PrivacyLevel.fromInt
     * returns for the spinner position.
     */
    var privacyLevel: PrivacyLevel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.race_onboarding_privacy, null)

        // Passes step number 3 to the base fragment before the toolbar is set.
        setStep(3)
        setToolbar(rootView.findViewById<Toolbar>(R.id.race_onboarding_toolbar))

        AnalyticsWrapper.reportStartScreen(activity, "Bib claim - privacy settings")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label follows the same singleStep() test that tryGoToNextScreen uses: Done when the
        // wizard ends here, Next when the photo step follows.
        requireView().findViewById<Button>(R.id.bibClaimPrivacyDoneButton).text = getString(if (bibClaimListener.singleStep()) R.string.done else R.string.next)

        // Further down this method, a second listener is set on the same button and replaces this
        // one, because a View keeps only the last click listener set.
        requireView().findViewById<Button>(R.id.bibClaimPrivacyDoneButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                tryGoToNextScreen()
            }
        })

        requireView().findViewById<Button>(R.id.bibClaimPrivacyDoneButton).isEnabled = true

        // show current pin
        if (BibClaimSettings.getPin() != null) {
            // A saved PIN is copied into the field. Otherwise only the label shows "1234" and the
            // field stays null, so selecting RequirePin later still opens the dialog.
            pin = BibClaimSettings.getPin()
            setPinText(pin!!)
        } else {
            setPinText("1234")
        }

        // The array index is the spinner position, which both setSelection(level.value) and
        // PrivacyLevel.fromInt(position) use. The order everyone, require PIN, hidden therefore
        // has to line up with the PrivacyLevel values.
        val spinnerArray = arrayOf(getString(R.string.privacy_choice_everyone), getString(R.string.privacy_choice_require_pin), getString(R.string.privacy_choice_hidden))
        val spinnerArrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, spinnerArray)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.privacySpinner)?.adapter = spinnerArrayAdapter
        requireView().findViewById<Spinner>(R.id.privacySpinner).setSelection(BibClaimSettings.getPrivacyLevel().value)
        requireView().findViewById<Spinner>(R.id.privacySpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Timber.d("Selected %s", position)
                privacyLevel = PrivacyLevel.fromInt(position)

                // The null branch covers any position that fromInt does not map to a level; in
                // that case the text stays unchanged and no event is sent.
                when (privacyLevel) {
                    PrivacyLevel.Default -> {
                        changeExplanationText(getString(R.string.privacy_explanation_default))
                        AnalyticsWrapper.sendEvent("bibclaim_privacy_setting_public")
                    }
                    PrivacyLevel.RequirePin -> {
                        changeExplanationText(getString(R.string.privacy_explanation_requirepin))
                        AnalyticsWrapper.sendEvent("bibclaim_privacy_setting_pin")
                    }
                    PrivacyLevel.Hidden -> {
                        changeExplanationText(getString(R.string.privacy_explanation_hidden))
                        AnalyticsWrapper.sendEvent("bibclaim_privacy_setting_hidden")
                    }
                    null -> {}
                }

                // Each selection is saved at once, before the done button is pressed, and a null
                // level is passed through as it is.
                BibClaimSettings.savePrivacyLevel(privacyLevel)

                // The PIN block fades in over 300 ms only for RequirePin. For the other levels it
                // fades to INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (privacyLevel === PrivacyLevel.RequirePin) {
                    AnimationHelper.fadeView(requireView().findViewById(R.id.raceOnboardingPinLayout), View.VISIBLE, 300)

                    if (pin == null || pin!!.isEmpty()) {
                        showPinDialog()
                    } else {
                        setPinText(pin!!)
                    }
                } else {
                    AnimationHelper.fadeView(requireView().findViewById(R.id.raceOnboardingPinLayout), View.INVISIBLE, 300)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        requireView().findViewById<TextView>(R.id.raceOnboardingSetPinText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showPinDialog()
            }
        })

        requireView().findViewById<ImageView>(R.id.raceOnboardingPinEdit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showPinDialog()
            }
        })

        requireView().findViewById<ImageView>(R.id.raceOnboardingPinCopy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // pin.toString() is copied, so the clip holds the text of whatever the field
                // currently holds.
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.privacy_copy_pin), pin.toString()))

                Toast.makeText(context, getString(R.string.privacy_copied_pin), Toast.LENGTH_SHORT).show()
            }
        })

        requireView().findViewById<Button>(R.id.bibClaimPrivacyDoneButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The button is disabled while the request is in flight, so repeated taps cannot
                // send duplicate posts. It is enabled again only in the success callback.
                requireView().findViewById<Button>(R.id.bibClaimPrivacyDoneButton).isEnabled = false

                // The request takes the field values at tap time, so a PIN typed in the dialog is
                // included only after handleNewPin has stored it.
                val request = PrivacyRequest(pin, privacyLevel)

                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, because both callbacks touch views.
                EventApiClient.getLiveService().postPrivacy(EventApp.getApp().eventId, bibClaimListener.getExternalId(), request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<GenericModel> {
                            override fun accept(model: GenericModel) {
                                requireView().findViewById<Button>(R.id.bibClaimPrivacyDoneButton).isEnabled = true
                                tryGoToNextScreen()
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable?) {
                                // On error the exception is only logged: no navigation happens and
                                // no message is shown.
                                Timber.e(throwable)
                            }
                        })
            }
        })
    }

    /**
     * The text fades out over 200 ms, is swapped when that animation ends, then fades back in over
     * 200 ms. The fade-in clears the listener because ViewPropertyAnimator keeps its listener for
     * later animations, which would otherwise rerun the swap.
     */
    private fun changeExplanationText(explanation: String) {
        val textView = requireView().findViewById<TextView>(R.id.raceOnboardinExplanation)

        if (textView != null) {
            textView.animate().alpha(0f).setDuration(200).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    textView.text = explanation
                    textView.animate().alpha(1f).setDuration(200).setListener(null).start()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            }).start()
        }
    }

    /**
     * A single-step wizard finishes here. Otherwise the photo fragment replaces this one in the
     * onboarding container.
     */
    override fun tryGoToNextScreen() {
        if (bibClaimListener.singleStep()) {
            bibClaimListener.finishWizard()
        } else {
            activityListener.replaceFragment(R.id.race_onboarding_container, BibClaimPhotoFragment(), true)
        }
    }

    /**
     * The registration found by the listener's external id is passed to the shared PrivacyManager
     * dialog, and the callbacks below update this fragment's state.
     */
    private fun showPinDialog() {
        val activity = requireActivity()
        val registration = EventApp.getApp().getLiveTrackingManager().getRegistrationByExternalId(bibClaimListener.getExternalId())

        PrivacyManager.showPinDialog(activity, registration, object : PrivacyManager.pinListener {

            // If the dialog is dismissed while no PIN exists yet, "1234" is stored, so the field
            // is no longer null once the dialog closes in that case.
            override fun dialogDismissed() {
                if (pin == null) {
                    handleNewPin("1234")
                }
            }

            override fun pinEntered(newPin: String) {
                if (newPin != null) {
                    handleNewPin(newPin)
                }
            }

            // The PIN is saved both in BibClaimSettings and per registration in PrivacySettings.
            // The field is then updated for the next PrivacyRequest and the label is refreshed.
            private fun handleNewPin(newPin: String) {
                BibClaimSettings.savePin(newPin)
                PrivacySettings.savePinForRegistration(requireContext(), bibClaimListener.getRegistration(), newPin)
                pin = newPin
                setPinText(newPin)
            }
        })
    }

    private fun setPinText(newPin: String) {
        // The "pin" placeholder in the resource string is filled with newPin; for example, newPin
        // "4821" puts 4821 into the displayed sentence.
        requireView().findViewById<TextView>(R.id.raceOnboardingSetPinText).text = StringFormatter.fromResource(requireContext(), R.string.privacy_settings_your_pin).with("pin", newPin).format()
    }
}
