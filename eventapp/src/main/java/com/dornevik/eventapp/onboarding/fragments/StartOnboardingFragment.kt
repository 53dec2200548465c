/*
 * Shows the onboarding start screen, either full-screen inside the login activity's container or
 * as a dialog over a target fragment, and sends the user to Facebook signup, email signup, login
 * or accountless use. newInstance puts the dialog flag into the arguments and the dismiss listener
 * into a companion field. onCreateView reads the flag into shownAsDialog, which onViewCreated then
 * uses to style the views and wire the buttons. In dialog mode, signup and login run in
 * OnboardingActivity and the outcome goes to the target fragment under LOGIN_DIALOG_REQUEST_CODE;
 * full-screen mode swaps fragments through the host's ActivityListener or starts MainActivity as a
 * new task.
 */
package com.dornevik.eventapp.onboarding.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.BaseApplication
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.ActivityListener
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.LoginModel
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.locale.LocaleManager
import com.dornevik.eventapp.config.models.AccountMode
import com.dornevik.eventapp.notifications.NotificationWrapper
import com.dornevik.eventapp.onboarding.AccountManager
import com.dornevik.eventapp.onboarding.OnboardingActivity
import com.dornevik.eventapp.onboarding.login.LoginListener
import com.dornevik.eventapp.settings.BaseAppSettings
import com.dornevik.eventapp.settings.Prefs
import com.dornevik.eventapp.settings.UserSettings
import com.dornevik.eventapp.social.facebook.FacebookWrapper
import com.dornevik.eventapp.ui.MmtDialogHelpers
import com.dornevik.eventapp.util.formatters.StringFormatter

import java.util.Locale

import timber.log.Timber

/**
 * Acts as its own LoginListener, so the Facebook flow in performFacebookSignup ends in
 * onLoginSuccess or onLoginFailed.
 */
class StartOnboardingFragment : DialogFragment(), LoginListener {
    /**
     * Set in onAttach only when the host activity implements ActivityListener; in full-screen mode
     * it is what swaps the register, login and welcome fragments.
     */
    private var activityListener: ActivityListener? = null
    /**
     * Read from the arguments in onCreateView, before onViewCreated uses it; with no arguments it
     * stays false, so a bare instance gets the full-screen look.
     */
    private var shownAsDialog: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nullable cast accepts a missing activity, and the listener is assigned only when the
        // host also implements ActivityListener.
        val parentActivity = activity as AppCompatActivity?
        if (parentActivity != null && parentActivity is ActivityListener) activityListener =
            parentActivity
    }

    // the window's features are requested before the dialog gets its content
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { window?.requestFeature(Window.FEATURE_NO_TITLE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.onboarding_start_fragment, container, false)
        // Reported on every view creation, so a recreated view reports the screen again.
        AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_onboarding_login_options))

        shownAsDialog = arguments?.getBoolean(KEY_SHOW_AS_DIALOG) ?: false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogViews()
        setButtonClickListeners()
        // Account mode Required hides the skip button, leaving only signup and login; any other
        // mode shows it.
        requireView().findViewById<Button?>(R.id.onboardingStartSkipButton)?.visibility =
            if (ConfigManager.getEventConfigurationModel().configuration.featureAccountMode == AccountMode.Required) View.GONE else View.VISIBLE
    }

    /**
     * Dialog mode hides the logo, shows the live tracking header and uses the dark text colours;
     * full-screen mode does the reverse with the light colours and loads the logo image.
     */
    private fun setupDialogViews() {
        requireView().findViewById<ImageView?>(R.id.onboardingStartFragmentLogo)?.visibility =
            if (shownAsDialog) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout?>(R.id.onboardingStartLiveTrackingHeader)?.visibility =
            if (shownAsDialog) View.VISIBLE else View.GONE
        requireView().findViewById<TextView?>(R.id.onboardingStartProgressText)?.setTextColor(
            if (shownAsDialog) {
                ContextCompat.getColor(requireContext(), R.color.text_secondary_dark)
            } else {
                ContextCompat.getColor(requireContext(), R.color.text_secondary_light)
            }
        )
        requireView().findViewById<Button?>(R.id.onboardingStartSkipButton)?.visibility =
            if (ConfigManager.getEventConfigurationModel().configuration.featureAccountMode != AccountMode.Required) View.VISIBLE else View.GONE
        // Default mode labels the button as skip and any other mode as cancel; under Required the
        // cancel label is set but the button is hidden, so it is never seen.
        requireView().findViewById<Button?>(R.id.onboardingStartSkipButton)?.text =
            if (ConfigManager.getEventConfigurationModel().configuration.featureAccountMode == AccountMode.Default) {
                getString(R.string.role_select_skip)
            } else {
                getString(R.string.cancel)
            }
        requireView().findViewById<Button?>(R.id.onboardingStartSkipButton)?.setTextColor(
            if (shownAsDialog) {
                ContextCompat.getColor(requireContext(), R.color.text_primary_dark)
            } else {
                ContextCompat.getColor(requireContext(), R.color.text_primary_light)
            }
        )

        if (!shownAsDialog) {
            // Glide loads the configured menu photo asynchronously, so the logo is made visible
            // before the image arrives.
            requireView().findViewById<ImageView?>(R.id.onboardingStartFragmentLogo)?.let {
                Glide.with(requireContext())
                    .load(ConfigManager.getEventConfigurationModel().configuration.menuPhotoUrl)
                    .into(it)
                it.visibility = View.VISIBLE
            }
        } else {
            // Makes both the fragment and its existing Dialog cancelable, so a back press can
            // close the dialog.
            setStyle(STYLE_NO_TITLE, 0)
            isCancelable = true
            dialog?.setCancelable(true)
        }
    }

    /**
     * In dialog mode signup and login start OnboardingActivity with a start_register or
     * start_login extra and wait in onActivityResult for LOGIN_OR_REGISTER_REQUEST_CODE; in
     * full-screen mode they replace the fragment in login_activity_container.
     */
    private fun setButtonClickListeners() {
        requireView()
            .findViewById<LinearLayout?>(R.id.onboardingStartFacebookButton)
            ?.setOnClickListener {
                AnalyticsWrapper.sendEvent(getString(R.string.analytics_button_press_signup_facebook))
                // The terms dialog comes first; Facebook login starts only from its positive
                // button.
                askForFacebookTCPPConfirm()
            }
        requireView().findViewById<LinearLayout>(R.id.onboardingStartSignupButton)!!.setOnClickListener {
            if (shownAsDialog) {
                val intent = Intent(context, OnboardingActivity::class.java)
                intent.putExtra("start_register", true)
                startActivityForResult(intent, LOGIN_OR_REGISTER_REQUEST_CODE)
            } else {
                activityListener?.replaceFragment(R.id.login_activity_container, RegisterFragment())
            }

        }
        requireView().findViewById<LinearLayout>(R.id.onboardingStartLoginButton)!!.setOnClickListener {
            AnalyticsWrapper.sendEvent(getString(R.string.analytics_button_press_onboarding_login))
            if (shownAsDialog) {
                val intent = Intent(context, OnboardingActivity::class.java)
                intent.putExtra("start_login", true)
                startActivityForResult(intent, LOGIN_OR_REGISTER_REQUEST_CODE)
            } else {
                activityListener!!.replaceFragment(R.id.login_activity_container, LoginFragment())
            }
        }
        requireView().findViewById<Button>(R.id.onboardingStartSkipButton)!!.setOnClickListener {
            AnalyticsWrapper.sendEvent(getString(R.string.analytics_button_press_skip_login))
            // Marks the user accountless before leaving; in dialog mode the shared dismiss
            // listener fires before dismiss, otherwise MainActivity replaces the whole task.
            UserSettings().trySetAccountless()
            if (shownAsDialog) {
                dismissListener?.onDismiss()
                dismiss()
            } else startMainActivity()
        }
    }

    /**
     * Builds an alert whose text holds the terms and privacy links; one listener handles both
     * buttons and dismisses the alert after acting on either.
     */
    private fun askForFacebookTCPPConfirm() {
        val listener = DialogInterface.OnClickListener { dialog, buttonId ->
            when (buttonId) {
                DialogInterface.BUTTON_POSITIVE -> {
                    performFacebookSignup()
                    dialog.dismiss()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    // Cancel fires the shared dismiss listener but only closes the alert, not this
                    // fragment.
                    dismissListener?.onDismiss()
                    dialog.dismiss()
                }

                else -> {}
            }
        }

        val dialogContent: View = LayoutInflater.from(context).inflate(R.layout.facebook_confirm_dialog_fragment, null)

        val tcPpTextView: TextView = dialogContent.findViewById<TextView>(R.id.facebook_confirm_tcpp_textview)!!

        var termsLink = "https://events-portal.example/termsandconditions"
        var privacyLink = "https://events-portal.example/privacypolicy"

        // Only the language is compared, so every Japanese locale, whatever its country, gets the
        // second pair of documents; all other languages keep the first pair.
        val locale = LocaleManager.getLocale()
        if (locale.language == Locale.JAPANESE.language) {
            termsLink = "https://legal-docs.example/conditions-of-use.pdf"
            privacyLink = "https://legal-docs.example/privacy-policy.pdf"
        }

        // The terms and policy keys are filled with anchor tags whose text comes from string
        // resources, giving HTML that fromHtml turns into link spans.
        val textFormatted = StringFormatter
            .from(getString(R.string.onboarding_accept_terms_template))
            .with("terms", "<a href=$termsLink>${getString(R.string.onboarding_accept_terms_terms)}</a>")
            .with("policy", "<a href=$privacyLink>${getString(R.string.onboarding_accept_terms_privacy)}</a>")
            .toString()

        // FROM_HTML_MODE_COMPACT and the two-argument fromHtml exist from API 24 (N); older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tcPpTextView.text = Html.fromHtml(textFormatted, Html.FROM_HTML_MODE_COMPACT)
        } else {
            tcPpTextView.text = Html.fromHtml(textFormatted)
        }

        // Without LinkMovementMethod the links render but taps on them do nothing.
        tcPpTextView.movementMethod = LinkMovementMethod.getInstance()

        val builder = AlertDialog.Builder(requireContext())
            .setView(dialogContent)
            .setPositiveButton(R.string.accept_and_continue, listener)
            .setNegativeButton(R.string.cancel, listener)

        val dialog = builder.show()

        // The negative button exists only after show(), so its colour is set afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.sportHiveGrey, null))
    }

    /**
     * Shows the progress overlay, logs in with Facebook, then passes the access token to
     * AccountManager; each success, failure, cancel and error path hides the progress again.
     */
    private fun performFacebookSignup() {
        showProgress(true)
        FacebookWrapper.logInWithReadPermissions(activity, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // The profile picture URL is fetched separately and written to Prefs whenever it
                // arrives, independent of the token sync below, and it may be null.
                FacebookWrapper.getFacebookProfilePictureAfterSigning(
                    loginResult
                ) { profilePictureUrl: String? ->
                    Timber.d(profilePictureUrl)
                    Prefs.putString("facebookProfilePic", profilePictureUrl)
                }
                AccountManager.syncFacebookAccesTokenOnRegister(
                    EventApp.getApp() as BaseApplication,
                    loginResult.accessToken.token,
                    object : ApiCallback<LoginModel>() {
                        override fun onSuccess(model: LoginModel) {
                            // Stores the returned guid and name; the photo URL is kept only when
                            // AccountStatus is present and its URL is non-empty.
                            UserSettings().userGuid = model.UserGuid
                            UserSettings().userName = model.UserName
                            if (model.AccountStatus != null) {
                                if (!TextUtils.isEmpty(model.AccountStatus.PasfotoUrl))
                                    BaseAppSettings.get().setPasFotoUrl(model.AccountStatus.PasfotoUrl)
                            }
                            showProgress(false)
                            // IsNewUser decides whether onLoginSuccess shows WelcomeFragment or
                            // goes straight to MainActivity.
                            onLoginSuccess(model.IsNewUser)
                        }

                        override fun onFailure(t: Throwable) {
                            showProgress(false)
                            // Reason 0 makes onLoginFailed show no dialog, so a failed sync, a
                            // cancel or a Facebook error only hides the progress.
                            onLoginFailed(0)
                        }
                    })
            }

            override fun onCancel() {
                showProgress(false)
                onLoginFailed(0)
            }

            override fun onError(exception: FacebookException) {
                showProgress(false)
                onLoginFailed(0)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Puts a fixed entry into the bundle before super runs, so the saved state always holds at
        // least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    /**
     * In dialog mode, new and returning users are handled the same way: the target fragment gets
     * LOGIN_DIALOG_REQUEST_CODE with result 12, then the dialog closes. In full-screen mode new
     * users get WelcomeFragment and returning users MainActivity. dismissAllowingStateLoss allows
     * closing after state was saved, and any exception from it is only logged.
     */
    override fun onLoginSuccess(showWelcomeFragment: Boolean) {
        // Notifications are set up with true before any navigation, on both the new-user and the
        // returning-user path.
        NotificationWrapper.getInstance().setupNotifications(true)
        if (showWelcomeFragment) {
            if (shownAsDialog) {
                targetFragment?.onActivityResult(LOGIN_DIALOG_REQUEST_CODE, 12, null)
                try {
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else activityListener!!.replaceFragment(
                R.id.login_activity_container,
                WelcomeFragment.newInstance()
            )
        } else {
            if (shownAsDialog) {
                targetFragment?.onActivityResult(LOGIN_DIALOG_REQUEST_CODE, 12, null)
                try {
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else startMainActivity()
        }
    }

    override fun onLoginFailed(reason: Int) {
        // Only a nonzero reason shows the error dialog; every call in this class passes 0.
        if (reason != 0) {
            MmtDialogHelpers.showFoutMelding(
                context,
                getString(R.string.error),
                getString(R.string.onboarding_log_in_error_dialog_wrong)
            )
        }
    }

    fun showProgress(show: Boolean) {
        // Uses requireView, so it must run only while the fragment's view exists.
        requireView().findViewById<LinearLayout?>(R.id.onboardingStartProgressContainer)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun onSetupFinished() {
        // Setup completion leads to MainActivity regardless of dialog mode.
        startMainActivity()
    }

    private fun startMainActivity() {
        // Does nothing once the fragment is no longer added, since the intent needs its context.
        if (!isAdded) return
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the onboarding screens from the task, so back
        // from MainActivity cannot return to them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for this request code closes the dialog and fires the dismiss listener; only
        // result code 1337 with a target fragment present also forwards LOGIN_DIALOG_REQUEST_CODE
        // and 12 to it. Other request codes are ignored.
        if (requestCode == LOGIN_OR_REGISTER_REQUEST_CODE) {
            if (resultCode == 1337 && targetFragment!= null) {
                targetFragment?.onActivityResult(LOGIN_DIALOG_REQUEST_CODE, 12, null)
            }
            dismissListener?.onDismiss()
            dismiss()
        }
    }

    /**
     * Called when this screen is left through skip in dialog mode, the terms cancel button or a
     * returning OnboardingActivity.
     */
    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        private val KEY_SHOW_AS_DIALOG = "show_as_dialog"

        /**
         * LOGIN_DIALOG_REQUEST_CODE is the code the target fragment receives, while
         * LOGIN_OR_REGISTER_REQUEST_CODE marks this fragment's own OnboardingActivity launch.
         */
        val LOGIN_DIALOG_REQUEST_CODE = 58314
        val LOGIN_OR_REGISTER_REQUEST_CODE = 13124

        /**
         * The listener goes into a companion field, not the arguments, so all instances share it
         * and each call replaces it, null included, while the dialog flag survives recreation
         * through the arguments.
         */
        fun newInstance(showAsDialog: Boolean, dismissListener: DismissListener? = null): StartOnboardingFragment {
            StartOnboardingFragment.dismissListener = dismissListener
            val args = Bundle()
            args.putBoolean(KEY_SHOW_AS_DIALOG, showAsDialog)

            val fragment = StartOnboardingFragment()
            fragment.arguments = args
            return fragment
        }

        private var dismissListener: DismissListener? = null
    }
}
