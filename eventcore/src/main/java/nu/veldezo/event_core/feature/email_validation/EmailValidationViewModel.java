/*
 * Keeps a SportIdRepository and starts a new ResendValidationTask in viewModelScope on each resend
 * call. Repeated calls run separate, possibly overlapping coroutines, and all of them are
 * cancelled when the view model is cleared.
 */
package nu.veldezo.event_core.feature.email_validation;

import base.BaseViewModel;

import livedata.LiveEvent;

import sportidbase.SportIdRepository;

import ti.ResendValidationTask;

import util.CoroutineUtils;

import androidx.lifecycle.ViewModelKt;

public final class EmailValidationViewModel extends BaseViewModel {
    public final SportIdRepository sportIdRepository;
    /** The confirmation e-mail was sent again: the address it went to. */
    public final LiveEvent events = new LiveEvent(1);

    public EmailValidationViewModel(SportIdRepository sportIdRepository) {
        this.sportIdRepository = sportIdRepository;
    }

    public final void resend() {
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new ResendValidationTask(this, null), 3);
    }
}
