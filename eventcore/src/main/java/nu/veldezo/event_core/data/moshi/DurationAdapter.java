/*
 * Maps a Duration to and from a plain JSON number of milliseconds for Moshi, through an adapter
 * object with @FromJson and @ToJson methods; null passes through unchanged in both directions.
 */
package nu.veldezo.event_core.data.moshi;

import java.io.IOException;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.time.Duration;

public final class DurationAdapter {

    @FromJson
    public final Duration fromJson(Long millis) throws IOException {
        if (millis != null) {
            // A JSON value of 1500 becomes a Duration of 1.5 seconds.
            return Duration.ofMillis(millis.longValue());
        }
        return null;
    }

    @ToJson
    public final Long toJson(Duration duration) throws IOException {
        if (duration != null) {
            // toMillis drops any sub-millisecond part, so 1.0000009 seconds is written as 1000.
            return Long.valueOf(duration.toMillis());
        }
        return null;
    }
}
