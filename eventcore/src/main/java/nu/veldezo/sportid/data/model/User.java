/*
 * Holds a SportId account as Moshi reads it from JSON: the @Json names map the snake_case keys
 * onto final fields, which are set once in the constructor.
 */
package nu.veldezo.sportid.data.model;

import com.squareup.moshi.Json;

/** A SportId account. */
public final class User {
    public final long id;
    @Json(name = "first_name")
    public final String firstName;
    @Json(name = "last_name")
    public final String lastName;
    public final String email;
    @Json(name = "avatar_url")
    public final String avatarUrl;

    public User(long id, String firstName, String lastName, String email, String avatarUrl) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.avatarUrl = avatarUrl;
    }
}
