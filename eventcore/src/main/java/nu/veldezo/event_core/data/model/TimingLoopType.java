/*
 * Kind of timing loop as Moshi reads it: start, split or finish.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.Json;

public enum TimingLoopType {
    @Json(name = "start")
    START,

    @Json(name = "split")
    SPLIT,

    @Json(name = "finish")
    FINISH
}
