package hiltgenerated

/** A Hilt class that owns its generated component. */
interface GeneratedComponentOwner : dagger.hilt.internal.GeneratedComponentManager<Any>
