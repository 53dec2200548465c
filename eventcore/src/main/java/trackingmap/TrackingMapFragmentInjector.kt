package trackingmap

/** Marks the fragment component that injects TrackingMapFragment (Hilt's TrackingMapFragment_GeneratedInjector). */
interface TrackingMapFragmentInjector
