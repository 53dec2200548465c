/*
 * Inflates the sign-up form and binds a new SignupViewModel to it, which gets the hosting activity
 * when that activity is a LoginListener and null otherwise. The Nieuwsbrief checkbox is copied
 * into the view model's form model by a listener rather than by binding. The terms and privacy
 * buttons open a document in a custom tab, choosing one of two addresses by the app locale's
 * language.
 */
package com.dornevik.eventapp.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.locale.LocaleManager
import com.dornevik.eventapp.databinding.OnboardingRegisterFragmentBinding
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.onboarding.login.LoginListener
import com.dornevik.eventapp.onboarding.signup.SignupViewModel
import java.util.Locale

/** Create an account; the hosting activity (a LoginListener) hears how it went. */
class RegisterFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingRegisterFragmentBinding.inflate(inflater, container, false)
        val signupViewModel = SignupViewModel(activity as? LoginListener)
        binding.signupViewModel = signupViewModel

        // Every change is written into signupModel, so registerAccount sends whatever the box
        // showed last.
        binding.checkboxNieuwsbrief.setOnCheckedChangeListener { _, checked -> signupViewModel.signupModel.Nieuwsbrief = checked }
        binding.buttonTerms.setOnClickListener { openUrl(if (isJapanese()) "https://legal-docs.example/conditions-of-use.pdf" else "https://events-portal.example/termsandconditions") }
        binding.buttonPrivacy.setOnClickListener { openUrl(if (isJapanese()) "https://legal-docs.example/privacy-policy.pdf" else "https://events-portal.example/privacypolicy") }
        return binding.root
    }

    /**
     * Only the language code is compared, so a Japanese locale with any country gets the alternate
     * documents.
     */
    private fun isJapanese(): Boolean = LocaleManager.getLocale().language == Locale.JAPANESE.language

    private fun openUrl(url: String) {
        // The tab is tinted with the app's primary colour; requireContext throws if the fragment
        // is no longer attached.
        customTabWrapper.tryOpenUrl(requireContext(), url, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
    }
}
