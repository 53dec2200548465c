package nu.veldezo.sportid.data.model;

import strings.StringHelpers;

import collections.EmptySetInstance;

import jsonoptions.NameOptions;

import json.JsonAdapterRegistry;
import json.JsonInput;
import json.JsonOutput;
import json.JsonTypeAdapter;

import intrinsics.KotlinIntrinsics;

import jsonerrors.JsonErrors;

public final class UserTokenJsonAdapter extends JsonTypeAdapter {
    public final NameOptions options = NameOptions.of("api_token", "user");
    public final JsonTypeAdapter authTokenAdapter;
    public final JsonTypeAdapter userAdapter;

    public UserTokenJsonAdapter(JsonAdapterRegistry moshi) {
        KotlinIntrinsics.checkParameterNotNull("moshi", moshi);
        this.authTokenAdapter = moshi.adapter(AuthToken.class, EmptySetInstance.INSTANCE, "api_token");
        this.userAdapter = moshi.adapter(User.class, EmptySetInstance.INSTANCE, "user");
    }

    @Override
    public final Object read(JsonInput reader) {
        KotlinIntrinsics.checkParameterNotNull("reader", reader);
        reader.beginObject();
        AuthToken authToken = null;
        User user = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1 && (user = (User) this.userAdapter.read(reader)) == null) {
                        throw JsonErrors.unexpectedNull("user", "user", reader);
                    }
                } else {
                    authToken = (AuthToken) this.authTokenAdapter.read(reader);
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        if (user != null) {
            return new UserToken(authToken, user);
        }
        throw JsonErrors.missingProperty("user", "user", reader);
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        UserToken userToken = (UserToken) obj;
        KotlinIntrinsics.checkParameterNotNull("writer", writer);
        if (userToken == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("api_token");
        this.authTokenAdapter.write(writer, userToken.apiToken);
        writer.name("user");
        this.userAdapter.write(writer, userToken.user);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return StringHelpers.build(31, "GeneratedJsonAdapter(UserToken)", "toString(...)");
    }
}
