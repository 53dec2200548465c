package participantsui;

/** Marks the fragment component that injects FindParticipantsFragment (Hilt's FindParticipantsFragment_GeneratedInjector). */
public interface FindParticipantsFragmentInjector {
}
