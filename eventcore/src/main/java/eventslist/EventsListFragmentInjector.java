package eventslist;

/** Marks the fragment component that injects EventsListFragment (Hilt's EventsListFragment_GeneratedInjector). */
public interface EventsListFragmentInjector {
}
