package participantsui;

/** Marks the fragment component that injects ParticipantDetailDuringFragment (Hilt's ParticipantDetailDuringFragment_GeneratedInjector). */
public interface ParticipantDetailDuringFragmentInjector {
}
