/*
 * Converts a LocalDate to and from an ISO offset date-time string, going through UTC in both
 * directions and passing null through.
 */
package nu.veldezo.event_core.data.moshi;

import java.io.IOException;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class LocalDateAdapter {

    @FromJson
    public final LocalDate fromJson(String str) throws IOException {
        if (str != null) {
            // The instant is moved to UTC before the date is taken, so 23:30 at offset -02:00
            // gives the following day's date.
            return ZonedDateTime.parse(str, DateTimeFormatter.ISO_OFFSET_DATE_TIME).withZoneSameInstant(ZoneOffset.UTC).toLocalDate();
        }
        return null;
    }

    @ToJson
    public final String toJson(LocalDate localDate) throws IOException {
        ZonedDateTime atStartOfDay;
        // Writes midnight UTC, which ISO_OFFSET_DATE_TIME renders with a Z offset, so fromJson
        // reads it back as the same date.
        if (localDate != null && (atStartOfDay = localDate.atStartOfDay(ZoneOffset.UTC)) != null) {
            return atStartOfDay.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        }
        return null;
    }
}
