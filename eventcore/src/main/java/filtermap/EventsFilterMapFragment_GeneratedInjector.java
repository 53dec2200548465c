package filtermap;

/** Marks the fragment component that injects EventsFilterMapFragment (Hilt's EventsFilterMapFragment_GeneratedInjector). */
public interface EventsFilterMapFragment_GeneratedInjector {
}
