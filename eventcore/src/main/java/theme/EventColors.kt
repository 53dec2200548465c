package theme

/** The name the tracking map gives the event's colours. */
typealias EventColors = AppColors
