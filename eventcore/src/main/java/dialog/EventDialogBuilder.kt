package dialog

/** The name the tracking map gives the app's alert dialogs. */
typealias EventDialogBuilder = AppAlertDialogBuilder
