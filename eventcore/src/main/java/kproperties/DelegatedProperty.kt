package kproperties

/** A delegated property of the password screen (its view binding). */
interface DelegatedProperty : reflection.KProperty
