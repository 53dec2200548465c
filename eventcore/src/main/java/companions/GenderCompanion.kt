package companions

/** Companion of the Java enum nu.veldezo.shared.data.model.Gender (it has no companion members). */
class GenderCompanion
