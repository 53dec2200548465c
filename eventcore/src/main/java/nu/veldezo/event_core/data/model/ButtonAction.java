package nu.veldezo.event_core.data.model;

import com.squareup.moshi.Json;

/** What a header button does with its url: open it in the browser or follow it as an in-app link. */
public enum ButtonAction {
    /**
     * The JSON names are lowercase; unknown actions throw JsonDataException in Moshi.
     */
    @Json(name = "url")
    URL,

    @Json(name = "deeplink")
    DEEPLINK
}
