package timelineui;

/** Marks the fragment component that injects TimelineFragment (Hilt's TimelineFragment_GeneratedInjector). */
public interface TimelineFragmentInjector {
}
