package eventfilter;

/** Marks the fragment component that injects EventFilterBottomSheetFragment (Hilt's EventFilterBottomSheetFragment_GeneratedInjector). */
public interface EventFilterBottomSheetFragment_GeneratedInjector {
}
