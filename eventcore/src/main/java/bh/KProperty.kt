package bh

/** A delegated property of a screen (its view binding). */
interface KProperty
