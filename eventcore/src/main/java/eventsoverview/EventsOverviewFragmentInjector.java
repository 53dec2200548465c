package eventsoverview;

/** Marks the fragment component that injects EventsOverviewFragment (Hilt's EventsOverviewFragment_GeneratedInjector). */
public interface EventsOverviewFragmentInjector {
}
