package com.dornevik.eventapp.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevik.eventapp.databinding.OnboardingLoginFragmentBinding
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.onboarding.login.LoginListener
import com.dornevik.eventapp.onboarding.login.LoginViewModel

/** Log in with user name and password; the hosting activity (a LoginListener) hears how it went. */
class LoginFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingLoginFragmentBinding.inflate(inflater, container, false)
        binding.loginViewModel = LoginViewModel(activity as? LoginListener)
        return binding.root
    }
}
