package participantsui;

/** Marks the fragment component that injects ParticipantDetailBeforeFragment (Hilt's ParticipantDetailBeforeFragment_GeneratedInjector). */
public interface ParticipantDetailBeforeFragmentInjector {
}
