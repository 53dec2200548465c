package participantsui;

/** Marks the fragment component that injects ParticipantDetailAfterFragment (Hilt's ParticipantDetailAfterFragment_GeneratedInjector). */
public interface ParticipantDetailAfterFragmentInjector {
}
