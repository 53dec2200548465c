/*
 * Dismiss listener for the start onboarding fragment whose onDismiss takes no action.
 */
package com.dornevik.eventapp.livetracking.overview

import com.dornevik.eventapp.onboarding.fragments.StartOnboardingFragment

class LiveTrackingOverviewFragmentShowAccountDialogStartOnboardingFragmentClosure internal constructor() : StartOnboardingFragment.DismissListener {
    override fun onDismiss() {

    }
}
