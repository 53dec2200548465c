package nu.veldezo.event_core.feature.email_validation;

import qm.BaseViewModel;

public final class EmailValidationViewModel extends BaseViewModel {
}
