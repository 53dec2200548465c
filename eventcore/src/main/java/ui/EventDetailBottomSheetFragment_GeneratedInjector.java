package ui;

/** Marks the fragment component that injects EventDetailBottomSheetFragment (Hilt's EventDetailBottomSheetFragment_GeneratedInjector). */
public interface EventDetailBottomSheetFragment_GeneratedInjector {
}
