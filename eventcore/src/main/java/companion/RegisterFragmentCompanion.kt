package companion

/** Companion of VeldezoRegisterFragment (created with `new`, given the activity's extras). */
class RegisterFragmentCompanion
