package com.dornevik.eventapp.onboarding.signup;

/** Where a new account comes from; sent to the account server. */
public enum UserSource {
    Event
}
