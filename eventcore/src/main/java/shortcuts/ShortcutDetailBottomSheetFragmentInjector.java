package shortcuts;

/** Marks the fragment component that injects ShortcutDetailBottomSheetFragment (Hilt's _GeneratedInjector). */
public interface ShortcutDetailBottomSheetFragmentInjector {
}
