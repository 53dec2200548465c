package programsheet;

/** Marks the fragment component that injects ProgramBottomSheetFragment (Hilt's _GeneratedInjector). */
public interface ProgramBottomSheetFragmentInjector {
}
