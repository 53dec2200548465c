package com.dornevik.eventapp.onboarding.login

/** Told how logging in (or signing up) went. */
interface LoginListener {
    /** @param showWelcomeFragment true for a new account, which is welcomed before going on */
    fun onLoginSuccess(showWelcomeFragment: Boolean)

    /** @param reason the server's status code, or 0 when no answer came (no error dialog then) */
    fun onLoginFailed(reason: Int)

    fun onSetupFinished()
}
