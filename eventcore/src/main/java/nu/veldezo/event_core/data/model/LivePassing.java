/*
 * Holds one timing record: a chip code, participant, time, speed, timing loop, race, distance, lap
 * and optional delay. Moshi generates its JSON adapter because of the JsonClass annotation.
 * equals, hashCode and toString each cover all ten fields in declaration order, so a change to the
 * fields must be made in all three.
 */
package nu.veldezo.event_core.data.model;

import java.time.Duration;
import java.time.ZonedDateTime;


import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class LivePassing {
    public final String chipCode;
    public final Participant participant;
    public final ZonedDateTime passingTime;
    public final double speed;
    public final TimingLoop timeline;
    public final String timelineName;
    public final int raceId;
    public final double distanceFromStart;
    public final int lap;
    public final Duration delayedTime;

    public LivePassing(String chipCode, Participant participant, ZonedDateTime passingTime, double speed, TimingLoop timeline, String timelineName, int raceId, double distanceFromStart, int lap, Duration delayedTime) {
        // Only chipCode and timelineName are checked for null. The names in the failure messages
        // are the snake_case JSON-style names, not the Java field names.
        Intrinsics.checkNotNullParameter(chipCode, "chip_code");
        Intrinsics.checkNotNullParameter(timelineName, "timeline_name");
        this.chipCode = chipCode;
        this.participant = participant;
        this.passingTime = passingTime;
        this.speed = speed;
        this.timeline = timeline;
        this.timelineName = timelineName;
        this.raceId = raceId;
        this.distanceFromStart = distanceFromStart;
        this.lap = lap;
        this.delayedTime = delayedTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePassing)) {
            return false;
        }
        LivePassing livePassing = (LivePassing) obj;
        // Double.compare makes two NaN speeds equal, but treats 0.0 and -0.0 as different. This
        // matches the Double.hashCode values used in hashCode, so equal objects still hash alike.
        return Intrinsics.areEqual(this.chipCode, livePassing.chipCode) && Intrinsics.areEqual(this.participant, livePassing.participant) && Intrinsics.areEqual(this.passingTime, livePassing.passingTime) && Double.compare(this.speed, livePassing.speed) == 0 && Intrinsics.areEqual(this.timeline, livePassing.timeline) && Intrinsics.areEqual(this.timelineName, livePassing.timelineName) && this.raceId == livePassing.raceId && Double.compare(this.distanceFromStart, livePassing.distanceFromStart) == 0 && this.lap == livePassing.lap && Intrinsics.areEqual(this.delayedTime, livePassing.delayedTime);
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash and multiplies the running total by 31. For
        // example, raceId 7 adds Integer.hashCode(7), which is 7, before the next multiplication.
        int iHashCode = this.chipCode.hashCode() * 31;
        int iHashCode2 = (this.participant.hashCode() + iHashCode) * 31;
        int iHashCode3 = (this.passingTime.hashCode() + iHashCode2) * 31;
        int iCombine = (iHashCode3 + java.util.Objects.hashCode(this.speed)) * 31;
        int iHashCode4 = (this.timeline.hashCode() + iCombine) * 31;
        int iCombine2 = (iHashCode4 + java.util.Objects.hashCode(this.timelineName)) * 31;
        int iCombine3 = (iCombine2 + java.util.Objects.hashCode(this.raceId)) * 31;
        int iCombine4 = (iCombine3 + java.util.Objects.hashCode(this.distanceFromStart)) * 31;
        int iCombine5 = (iCombine4 + java.util.Objects.hashCode(this.lap)) * 31;
        // A null delayedTime adds 0, so two passings without a delay can hash alike.
        return iCombine5 + (this.delayedTime == null ? 0 : this.delayedTime.hashCode());
    }

    @Override
    public final String toString() {
        String str = this.chipCode;
        Participant participant = this.participant;
        ZonedDateTime zonedDateTime = this.passingTime;
        double speed = this.speed;
        TimingLoop timingLoop = this.timeline;
        String timelineName = this.timelineName;
        int raceId = this.raceId;
        double distanceFromStart = this.distanceFromStart;
        int lap = this.lap;
        Duration duration = this.delayedTime;
        StringBuilder sb = new StringBuilder();
        // The labels use snake_case keys, not the Java field names.
        sb.append("LivePassing(chip_code=");
        sb.append(str);
        sb.append(", participant=");
        sb.append(participant);
        sb.append(", passing_time=");
        sb.append(zonedDateTime);
        sb.append(", speed=");
        sb.append(speed);
        sb.append(", timeline=");
        sb.append(timingLoop);
        sb.append(", timeline_name=");
        sb.append(timelineName);
        sb.append(", race_id=");
        sb.append(raceId);
        sb.append(", distance_from_start=");
        sb.append(distanceFromStart);
        sb.append(", lap=");
        sb.append(lap);
        sb.append(", delayed_time=");
        sb.append(duration);
        sb.append(")");
        return sb.toString();
    }
}
