package onboarding

/** Companion of the Java enum nu.veldezo.event_core.data.model.OnboardingPart (it has no companion members). */
class OnboardingPartCompanion
