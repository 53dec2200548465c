package aboutsheet;

/** Marks the fragment component that injects AboutBottomSheetFragment (Hilt's _GeneratedInjector). */
public interface AboutBottomSheetGeneratedInjector {
}
