package navigation

/** Companion of the SportId fragments (they are created with `new` and given their activity's extras). */
class FragmentCompanion
