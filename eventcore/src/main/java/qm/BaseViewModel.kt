package qm

/** Base of the edit-profile screens' view model. */
open class BaseViewModel : base.BaseViewModel()
