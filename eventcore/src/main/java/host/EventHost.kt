package host

/** The activity that hosts the event screens (FeatureManager.host while it is resumed). */
interface EventHost
