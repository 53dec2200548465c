/*
 * Pairs an integer value with a subtitle string. equals and hashCode cover both fields, and
 * toString lists them. The constructor stores the subtitle without a null check, but
 * BasicStatisticsJsonAdapter only builds instances with a non-null one.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;


@JsonClass(generateAdapter = true)
public final class BasicStatistics {
    public final int value;
    public final String subtitle;

    public BasicStatistics(
            int value,
            String subtitle
    ) {
        this.value = value;
        this.subtitle = subtitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BasicStatistics)) {
            return false;
        }
        BasicStatistics basicStatistics = (BasicStatistics) obj;
        return this.value == basicStatistics.value && Intrinsics.areEqual(this.subtitle, basicStatistics.subtitle);
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based combination as the other models. For example, value 2 with
        // subtitle "a" (hash 97) gives 97 + 2 * 31 = 159.
        return this.subtitle.hashCode() + (Integer.hashCode(this.value) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BasicStatistics(value=");
        sb.append(this.value);
        sb.append(", subtitle=");
        return sb.append(this.subtitle).append(")").toString();
    }
}
