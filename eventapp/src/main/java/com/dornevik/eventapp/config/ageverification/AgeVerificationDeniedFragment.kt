/*
 * Shows the under-age screen, whose only button opens the configured external website in a custom
 * tab tinted with the primary color. Hilt field-injects the CustomTabWrapper.
 */
package com.dornevik.eventapp.config.ageverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import com.dornevik.eventapp.R
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.util.CustomTabWrapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shown when the user is younger than the event's minimum age; can only link to the event's external website.
 */
@AndroidEntryPoint
class AgeVerificationDeniedFragment : Hilt_AgeVerificationDeniedFragment() {

    /**
     * Filled in by Hilt through the Hilt_ base class; reading it before injection throws because
     * it is lateinit.
     */
    @Inject
    lateinit var customTabWrapper: CustomTabWrapper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.age_verification_denied_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val configuration = ConfigManager.eventConfigurationModel.configuration

        val externalWebButton = view.findViewById<Button>(R.id.ageDeniedExternalWebButton)
        // Without a URL, the button is hidden and gets no click handler.
        if (configuration.ageExternalWebUrl.isNullOrEmpty()) {
            externalWebButton?.visibility = View.GONE
        } else {
            // The display name wins when it is set; otherwise the raw URL becomes the label.
            externalWebButton?.text = configuration.ageExternalWebDisplayName ?: configuration.ageExternalWebUrl
            externalWebButton?.setOnClickListener {
                customTabWrapper.tryOpenUrl(requireContext(), configuration.ageExternalWebUrl, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
        }
    }
}
