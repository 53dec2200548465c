/*
 * Contract a bib-claim host activity offers its step fragments: the claimed registration, feature
 * switches, and finishing the wizard.
 */
package com.dornevik.eventapp.livetracking.bibclaim;

import com.dornevik.eventapp.api.models.Registration;

public interface BibClaimListener {
    void finishWizard();
    void setRegistration(Registration registration);
    Registration getRegistration();
    String getExternalId();
    boolean getSocialSharesEnabled();
    boolean getPrivacyEnabled();
    boolean singleStep();
}
