package racelist;

/** Marks the fragment component that injects RaceListBottomSheetFragment (Hilt's RaceListBottomSheetFragment_GeneratedInjector). */
public interface RaceListBottomSheetFragmentInjector {
}
