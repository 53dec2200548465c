package participantsui;

/** Marks the fragment component that injects ParticipantDetailBottomSheetFragment (Hilt's ParticipantDetailBottomSheetFragment_GeneratedInjector). */
public interface ParticipantDetailBottomSheetFragmentInjector {
}
