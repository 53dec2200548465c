package savedevents;

/** Marks the fragment component that injects SavedEventsFragment (Hilt's SavedEventsFragment_GeneratedInjector). */
public interface SavedEventsFragmentInjector {
}
