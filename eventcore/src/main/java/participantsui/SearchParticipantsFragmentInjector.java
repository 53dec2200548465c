package participantsui;

/** Marks the fragment component that injects SearchParticipantsFragment (Hilt's SearchParticipantsFragment_GeneratedInjector). */
public interface SearchParticipantsFragmentInjector {
}
