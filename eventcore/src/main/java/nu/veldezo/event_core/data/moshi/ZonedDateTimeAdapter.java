/*
 * Converts a ZonedDateTime to and from an ISO offset date-time string, moving every value to UTC
 * in both directions and passing null through.
 */
package nu.veldezo.event_core.data.moshi;

import java.io.IOException;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class ZonedDateTimeAdapter {

    @FromJson
    public final ZonedDateTime fromJson(String str) throws IOException {
        if (str != null) {
            // The parsed offset is used only to fix the instant, so 12:00+02:00 comes back as
            // 10:00 in UTC.
            return ZonedDateTime.parse(str, DateTimeFormatter.ISO_OFFSET_DATE_TIME).withZoneSameInstant(ZoneOffset.UTC);
        }
        return null;
    }

    @ToJson
    public final String toJson(ZonedDateTime zonedDateTime) throws IOException {
        ZonedDateTime withZoneSameInstant;
        // Output is always in UTC, so the original zone or offset is not kept in the JSON.
        if (zonedDateTime != null && (withZoneSameInstant = zonedDateTime.withZoneSameInstant(ZoneOffset.UTC)) != null) {
            return withZoneSameInstant.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        }
        return null;
    }
}
