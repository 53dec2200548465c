/*
 * Holds a split name, a pace value, a percentage and a passing Duration, compared by value over
 * all four. It can also format the pace for display in the current distance unit, and Moshi reads
 * and writes it through SplitJsonAdapter.
 */
package nu.veldezo.event_core.data.model;


import formatting.DurationFormatter;

import java.time.Duration;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

import settings.UnitSettings;

@JsonClass(generateAdapter = true)
public final class Split {

    public final String splitName;
    public final long pace;
    public final double percentage;
    public final Duration passing;

    public Split(String splitName, long pace, double percentage, Duration passing) {
        this.splitName = splitName;
        this.pace = pace;
        this.percentage = percentage;
        this.passing = passing;
    }

    /**
     * Reads the distance unit on every call, so the text follows the current unit setting. A
     * positive pace is multiplied by the unit's pace factor, truncated to whole milliseconds and
     * formatted. For example, pace 300000 with factor 2.0 gives Duration.ofMillis(600000). A zero
     * or negative pace yields "-".
     */
    public final String formatPace() {
        String format;
        UnitDistance kilometer = UnitSettings.getUnitDistance();
        long pace = this.pace;
        if (pace > 0) {
            double paceFactor = kilometer.getPaceFactor();
            Duration ofMillis = Duration.ofMillis((long) (((double) pace) * paceFactor));
            Intrinsics.checkNotNullExpressionValue(ofMillis, "ofMillis(...)");
            format = DurationFormatter.format(ofMillis, false);
        } else {
            format = "-";
        }
        return format;
    }

    @Override
    public final int hashCode() {
        // splitName and passing are dereferenced directly, so both must be non-null;
        // SplitJsonAdapter guarantees this for parsed instances.
        int c5 = ((this.splitName.hashCode() * 31 + java.util.Objects.hashCode((long) this.pace)) * 31 + java.util.Objects.hashCode(this.percentage)) * 31;
        return this.passing.hashCode() + c5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Split)) {
            return false;
        }
        Split split = (Split) obj;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the Double hashing used in hashCode.
        return Intrinsics.areEqual(this.splitName, split.splitName) && this.pace == split.pace && Double.compare(this.percentage, split.percentage) == 0 && Intrinsics.areEqual(this.passing, split.passing);
    }

    @Override
    public final String toString() {
        return "Split(split_name=" + this.splitName + ", pace=" + this.pace + ", percentage=" + this.percentage + ", passing=" + this.passing + ")";
    }
}
