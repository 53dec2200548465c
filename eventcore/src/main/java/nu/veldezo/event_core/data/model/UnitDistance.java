package nu.veldezo.event_core.data.model;

/** Distance unit for distances and paces; a pace in ms per km is multiplied by {@link #getPaceFactor()}. */
public enum UnitDistance {
    KILOMETERS(1.0),
    MILES(1.609344);

    private final double paceFactor;

    UnitDistance(double paceFactor) {
        this.paceFactor = paceFactor;
    }

    public final double getPaceFactor() {
        return paceFactor;
    }
}
