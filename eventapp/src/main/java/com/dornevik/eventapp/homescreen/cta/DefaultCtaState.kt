/*
 * Lists every outcome getDefaultCtaState can choose for the button.
 */
package com.dornevik.eventapp.homescreen.cta

enum class DefaultCtaState {
    Register, LiveTrackingBeforeEvent, LiveNow, Results, Hidden, StartRun
}
