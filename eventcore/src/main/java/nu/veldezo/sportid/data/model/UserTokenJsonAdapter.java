/*
 * Converts a UserToken to and from a JSON object with the keys "api_token" and "user", handing
 * each value to an adapter that the constructor obtains from Moshi. fromJson reads names in any
 * order, skips unknown names together with their values, and builds the token only after the
 * closing brace. "user" is required and may not be null, while "api_token" may be absent. toJson
 * writes both keys, api_token first, and rejects a null token.
 */
package nu.veldezo.sportid.data.model;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonAdapter;

import intrinsics.KotlinIntrinsics;

import com.squareup.moshi.internal.Util;

import java.io.IOException;

public final class UserTokenJsonAdapter extends JsonAdapter {
    /**
     * selectName returns the position in this list, so 0 means api_token, 1 means user and -1 any
     * other name; the branches in fromJson depend on this order.
     */
    public final Options options = Options.of("api_token", "user");
    public final JsonAdapter authTokenAdapter;
    public final JsonAdapter userAdapter;

    public UserTokenJsonAdapter(Moshi moshi) {
        KotlinIntrinsics.checkParameterNotNull("moshi", moshi);
        this.authTokenAdapter = moshi.adapter(AuthToken.class, EmptySet.INSTANCE, "api_token");
        this.userAdapter = moshi.adapter(User.class, EmptySet.INSTANCE, "user");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        KotlinIntrinsics.checkParameterNotNull("reader", reader);
        reader.beginObject();
        AuthToken authToken = null;
        User user = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    // A JSON null for user fails here at once rather than at the end; if a key
                    // repeats, the last value read wins.
                    if (index == 1 && (user = (User) this.userAdapter.fromJson(reader)) == null) {
                        throw Util.unexpectedNull("user", "user", reader);
                    }
                } else {
                    // Whatever authTokenAdapter returns is kept as is, and a missing key leaves
                    // authToken null.
                    authToken = (AuthToken) this.authTokenAdapter.fromJson(reader);
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"user":{...}} alone yields UserToken(null, user), while {"api_token":{...}}
        // alone falls through to missingProperty.
        if (user != null) {
            return new UserToken(authToken, user);
        }
        throw Util.missingProperty("user", "user", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        UserToken userToken = (UserToken) obj;
        KotlinIntrinsics.checkParameterNotNull("writer", writer);
        if (userToken == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("api_token");
        this.authTokenAdapter.toJson(writer, userToken.apiToken);
        writer.name("user");
        this.userAdapter.toJson(writer, userToken.user);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(UserToken)";
    }
}
