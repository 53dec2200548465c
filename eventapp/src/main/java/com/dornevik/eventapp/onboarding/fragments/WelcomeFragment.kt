/*
 * Builds its layout in code: a centred vertical column with the account's name above a Next
 * button. The name comes from a new UserSettings, the same settings LoginViewModel.storeAccount
 * writes after login or sign-up.
 */
package com.dornevik.eventapp.onboarding.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.onboarding.login.LoginListener
import com.dornevik.eventapp.settings.UserSettings

/** Greets a new account by name; going on finishes the onboarding (LoginListener.onSetupFinished). */
class WelcomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val userSettings = UserSettings()

        val name = TextView(context)
        name.gravity = Gravity.CENTER
        // Only a null userNaam falls back to userName; an empty one is shown as it is.
        name.text = userSettings.userNaam ?: userSettings.userName

        val next = Button(context)
        next.setText(R.string.next)
        // If the host is not a LoginListener, tapping Next does nothing.
        next.setOnClickListener { (activity as? LoginListener)?.onSetupFinished() }

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(name)
        layout.addView(next)
        return layout
    }

    companion object {
        @JvmStatic
        fun newInstance(): WelcomeFragment = WelcomeFragment()
    }
}
