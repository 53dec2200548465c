/*
 * Participant states as the JSON names them, each tied to one of the three race phases. Several
 * states share a phase, so code that only needs before, during or after reads getRaceState instead
 * of matching all eight constants.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.Json;

/** A participant's own state; {@link #getRaceState()} folds it into before / during / after the race. */
public enum ParticipantState {
    @Json(name = "before")
    BEFORE(RaceState.BEFORE),

    @Json(name = "during")
    DURING(RaceState.DURING),

    /**
     * For example "paused" parses to PAUSED, whose phase is still DURING.
     */
    @Json(name = "paused")
    PAUSED(RaceState.DURING),

    @Json(name = "resumed")
    RESUMED(RaceState.DURING),

    @Json(name = "finished")
    FINISHED(RaceState.AFTER),

    @Json(name = "after")
    AFTER(RaceState.AFTER),

    @Json(name = "did_not_finish")
    DID_NOT_FINISH(RaceState.AFTER),

    @Json(name = "disqualified")
    DISQUALIFIED(RaceState.AFTER);

    private final RaceState raceState;

    ParticipantState(RaceState raceState) {
        this.raceState = raceState;
    }

    public final RaceState getRaceState() {
        return raceState;
    }
}
