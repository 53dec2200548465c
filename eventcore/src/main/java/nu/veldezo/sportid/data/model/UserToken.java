package nu.veldezo.sportid.data.model;

import com.squareup.moshi.JsonClass;

/** What SportId answers to a sign-in or registration: the token and the signed-in user (UserTokenJsonAdapter). */
@JsonClass(generateAdapter = true)
public final class UserToken {
    public final AuthToken apiToken;
    public final User user;

    public UserToken(AuthToken apiToken, User user) {
        this.apiToken = apiToken;
        this.user = user;
    }
}
