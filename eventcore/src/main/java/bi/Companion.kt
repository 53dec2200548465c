package bi

/** Companion of the Java enum nu.veldezo.event_core.data.model.HeaderButtonColor (it has no companion members). */
class Companion
