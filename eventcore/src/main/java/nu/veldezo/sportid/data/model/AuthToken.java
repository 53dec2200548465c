package nu.veldezo.sportid.data.model;

import com.squareup.moshi.Json;

/** The bearer token SportId issues on sign-in; the app keeps it (preference "token") and sends it with its API calls. */
public final class AuthToken {
    @Json(name = "access_token")
    public final String accessToken;

    public AuthToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
