package kproperties

/** A delegated property of the role screen (its view binding). */
interface DelegatedProperty
